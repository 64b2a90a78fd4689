/*
 * Mutable holder of one configuration entry: a display name, an en_name, a value and a
 * configCategory, all Strings that start null; en_name can be written here but is not read back by
 * this class.
 */
package com.lanrolio.model.car;

public class ConfigItemModel {

    private String name;
    private String en_name;
    private String value;
    private String configCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getConfigCategory() {
        return configCategory;
    }

    public void setConfigCategory(String configCategory) {
        this.configCategory = configCategory;
    }
}
