package com.lanrolio.model;

/** CarManage/share answer under the name thematic sharing uses. */
public class ShareContentModel extends TopicImgShareModel {
}
