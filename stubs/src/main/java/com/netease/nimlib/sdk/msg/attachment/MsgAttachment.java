// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A message body other than plain text; custom bodies implement it themselves. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
