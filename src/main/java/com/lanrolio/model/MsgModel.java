/*
 * Describes one message channel in a list. It has an id, a name, an icon URL field, an unread
 * count, the first message's title and time, and a now_time string. Only id, name, now_time and
 * the nested title can be changed through setters.
 */
package com.lanrolio.model;

public class MsgModel {

    private int id;
    private String name;
    private String icon;
    /**
     * Defaults to 0 when absent; no setter exists, so it is not changed locally.
     */
    private int unread_count;
    /**
     * May be null when no first message is present; check before reading title or time.
     */
    private FirstMsgBean first_msg;
    /**
     * A String, unlike the int create_time in FirstMsgBean, so the two can't be compared without
     * parsing.
     */
    private String now_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public FirstMsgBean getFirst_msg() {
        return first_msg;
    }

    public String getNow_time() {
        return now_time;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }

    public static class FirstMsgBean {

        /**
         * An int timestamp; its unit isn't fixed by this class.
         */
        private int create_time;
        private String title;

        public int getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
