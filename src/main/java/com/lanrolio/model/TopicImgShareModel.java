/*
 * Holds a share URL plus subject info with a title, a subtitle and a cover picture.
 * ShareContentModel extends this class, so changes to these fields also change that type.
 */
package com.lanrolio.model;

public class TopicImgShareModel {

    private String url;
    /**
     * May be null; check it before reading title, subtitle or cover_pic.
     */
    private SubjectInfoBean subject_info;

    public String getUrl() {
        return url;
    }

    public SubjectInfoBean getSubject_info() {
        return subject_info;
    }

    public static class SubjectInfoBean {

        private String title;
        private String subtitle;
        private String cover_pic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }
}
