/*
 * Gson binds a config with two parts. One is a types object whose keys are numeric strings, each
 * tied to its own String field by @SerializedName. The other is a levels list whose entries hold a
 * level number, a name and an int min and max. Nothing here looks up a level or a type; callers
 * read the values through the getters.
 */
package com.lanrolio.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntegralConfigModel {


    /**
     * Stays null when the JSON lacks a types key, since Gson leaves absent fields unset; the same
     * holds for levels.
     */
    private TypesBean types;
    private List<LevelsBean> levels;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    public List<LevelsBean> getLevels() {
        return levels;
    }

    public void setLevels(List<LevelsBean> levels) {
        this.levels = levels;
    }

    /**
     * Seven fixed keys, 1 to 6 and 99. A key such as "7" has no field and Gson skips it, while a
     * missing key leaves its field null.
     */
    public static class TypesBean {
        // 字段对应以数字为键的积分类型
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;
        @SerializedName("4")
        private String _$4;
        @SerializedName("5")
        private String _$5;
        /**
         * Key "99" is declared between "5" and "6"; field order does not affect which key binds
         * where, because each name comes from the annotation.
         */
        @SerializedName("99")
        private String _$99;
        @SerializedName("6")
        private String _$6;

        public String get_$1() {
            return _$1;
        }

        public void set_$1(String _$1) {
            this._$1 = _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public void set_$2(String _$2) {
            this._$2 = _$2;
        }

        public String get_$3() {
            return _$3;
        }

        public void set_$3(String _$3) {
            this._$3 = _$3;
        }

        public String get_$4() {
            return _$4;
        }

        public void set_$4(String _$4) {
            this._$4 = _$4;
        }

        public String get_$5() {
            return _$5;
        }

        public void set_$5(String _$5) {
            this._$5 = _$5;
        }

        public String get_$6() {
            return _$6;
        }

        public void set_$6(String _$6) {
            this._$6 = _$6;
        }

        public String get_$99() {
            return _$99;
        }

        public void set_$99(String _$99) {
            this._$99 = _$99;
        }
    }

    /**
     * min and max are stored with no check that min ≤ max or that one level's range avoids
     * another's.
     */
    public static class LevelsBean {

        private int level;
        private String name;
        private int min;
        private int max;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }
}
