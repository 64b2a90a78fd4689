/*
 * Pairs an int id with an image URL string, set together by the constructor; getImgId and setImgId
 * read and write the mgId field.
 */
package com.lanrolio.model.eventbus;

public class TopicEb {
    private int mgId;
    private String ImgUrl;

    public TopicEb(int mgId, String imgUrl) {
        this.mgId = mgId;
        ImgUrl = imgUrl;
    }

    public int getImgId() {
        return mgId;
    }

    public void setImgId(int mgId) {
        this.mgId = mgId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
