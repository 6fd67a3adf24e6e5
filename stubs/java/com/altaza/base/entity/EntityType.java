// Stand-in for the platform's entity kinds (only the one the module names).
package com.altaza.base.entity;

public enum EntityType {
	RPT
}
