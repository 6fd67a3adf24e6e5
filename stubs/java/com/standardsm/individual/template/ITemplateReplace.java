// Stand-in for the personalised-SMS library: fills a template with component values.
package com.standardsm.individual.template;

import java.util.List;

import com.standardsm.individual.content.IContentComponent;

public interface ITemplateReplace {
	String templateReplace(String template, List<IContentComponent<?>> list);
}
