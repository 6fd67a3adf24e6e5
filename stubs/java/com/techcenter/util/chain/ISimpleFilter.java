// Stand-in for the library's chain filter: true stops the chain.
package com.techcenter.util.chain;

public interface ISimpleFilter {
	boolean dealObject(Object object);
}
