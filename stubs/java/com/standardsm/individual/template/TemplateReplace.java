// Stand-in for the personalised-SMS library: puts each component's value in place of {name}.
package com.standardsm.individual.template;

import java.util.List;

import com.standardsm.individual.content.IContentComponent;

public class TemplateReplace implements ITemplateReplace {

	public String templateReplace(String template, List<IContentComponent<?>> list) {
		if (template == null || list == null) {
			return template;
		}
		String result = template;
		for (IContentComponent<?> c : list) {
			Object value = c.getValue();
			result = result.replace("{" + c.getName() + "}", value == null ? "" : value.toString());
		}
		return result;
	}
}
