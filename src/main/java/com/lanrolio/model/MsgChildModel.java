/*
 * Holds one page of messages, made of a PageBean for paging and a list of DataBean groups. Each
 * group carries its own list of entries. Each entry has a String type, a BodyBean with content (an
 * int type, a thumbnail, an introduction and text), an int has_callback and a CallbackBean naming
 * a view code with a ParamsBean id. Reading goes data, then list, then body or callback, and any
 * level may be null.
 */
package com.lanrolio.model;

import java.util.List;

public class MsgChildModel {

    private PageBean page;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class PageBean {

        private int total;
        private boolean has_more;

        public int getTotal() {
            return total;
        }

        public boolean isHas_more() {
            return has_more;
        }
    }

    public static class DataBean {

        /**
         * A second list layer, because page data is a list of groups and each group holds this
         * list of entries.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String create_time;
            /**
             * A String, while BodyBean.type and CallbackBean.type are ints; the three are
             * unrelated fields.
             */
            private String type;
            private BodyBean body;
            /**
             * An int next to callback; nothing here ties its value to whether callback is null, so
             * check both.
             */
            private int has_callback;
            private CallbackBean callback;

            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public BodyBean getBody() {
                return body;
            }

            public int getHas_callback() {
                return has_callback;
            }

            public CallbackBean getCallback() {
                return callback;
            }

            /**
             * Message content; which of img_thumbnail, introduction and text are filled is not
             * checked here.
             */
            public static class BodyBean {

                private int type;
                private String img_thumbnail;
                private String introduction;
                private String text;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getImg_thumbnail() {
                    return img_thumbnail;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }

            /**
             * The view_code string and the params id are read together from this object.
             */
            public static class CallbackBean {

                private int type;
                private String view_code;
                private ParamsBean params;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getView_code() {
                    return view_code;
                }

                public ParamsBean getParams() {
                    return params;
                }

                /**
                 * Carries only an id, with 0 as its default; params itself may be null, so
                 * null-check it first.
                 */
                public static class ParamsBean {

                    private int id;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }
                }
            }
        }
    }
}
