/*
 * Rule definition with no constructor arguments or setters: its fields stay at their defaults
 * unless filled reflectively, as a JSON parser does by matching the snake_case field names. @Keep
 * stops shrinking tools from renaming them. The getters expose them under camelCase names, and
 * each lx_links entry is a list of type/value pairs held in LxLinksBean.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.node;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class RuleNode {

    private String rule_id;

    private String rule_type;

    /**
     * A long, whereas HeadRuleNode holds its interval as a double.
     */
    private long innerInterval;

    private List<List<LxLinksBean>> lx_links;

    private List<String> lab_data_extraction;

    private Map<String, List<Object>> validate;

    private Map<String, List<Object>> ignoreValidate;

    public Map<String, List<Object>> getIgnoreValidate() {
        return ignoreValidate;
    }

    public long getInnerInterval() {
        return innerInterval;
    }

    public List<String> getLabDataExtraction() {
        return lab_data_extraction;
    }

    public List<List<LxLinksBean>> getLxLinks() {
        return lx_links;
    }

    public String getRuleId() {
        return rule_id;
    }


    public String getRuleType() {
        return rule_type;
    }

    public Map<String, List<Object>> getValidate(){
        return validate;
    }


    @Keep
    public static class LxLinksBean {
        private String type;

        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
