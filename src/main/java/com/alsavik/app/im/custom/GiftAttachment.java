/*
 * Puts every custom IM message into one shape: a type code and a Data object whose fields are
 * filled only as far as that type needs, the rest left at null or 0. toJson hands this whole
 * object to JsonUtils, so type and data always go out together in one body.
 */
package com.alsavik.app.im.custom;

import com.alsavik.app.chatroom.entity.TransferResponseResponseEntity;
import com.alsavik.app.mvp.bean.AlbumBean;
import com.alsavik.app.mvp.bean.CallBean;
import com.alsavik.app.mvp.bean.UserBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import utils.JsonUtils;

/**
 * The body of the app's custom IM messages, as JSON {"type": t, "data": {...}}. type 1: a gift
 * (gift, number, diamondIncome per gift); 2: a call record (call); -2: the other user's profile
 * card shown atop a chat (user, albumBean); 3: an invite card (user); 104: a coin transfer
 * (transferEntity, fromUser, toUser).
 */
public class GiftAttachment implements MsgAttachment {

    private int type;
    private Data data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtils.toJson(this);
    }

    /**
     * One set of optional fields for every type; a reader checks type before trusting any of them,
     * since the unused ones stay at null or 0.
     */
    public static class Data implements java.io.Serializable {
        /**
         * How many gifts were sent at once in a type 1 message.
         */
        private int number;
        private Gift gift;
        /**
         * Per single gift, so a message's total is diamondIncome × number, e.g. 2.5 × 4 = 10.0.
         */
        private double diamondIncome;
        /**
         * Set for type 2, the call record.
         */
        private CallBean call;
        /**
         * Read by both type -2 and type 3; a transfer names its two sides in fromUser and toUser
         * instead.
         */
        private UserBean user;
        /**
         * Only for type -2, beside user on the profile card.
         */
        private AlbumBean albumBean;
        /**
         * Only for type 104, the transfer itself.
         */
        private TransferResponseResponseEntity transferEntity;
        private UserBean fromUser;
        private UserBean toUser;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public Gift getGift() {
            return gift;
        }

        public void setGift(Gift gift) {
            this.gift = gift;
        }

        public double getDiamondIncome() {
            return diamondIncome;
        }

        public void setDiamondIncome(double diamondIncome) {
            this.diamondIncome = diamondIncome;
        }

        public CallBean getCall() {
            return call;
        }

        public void setCall(CallBean call) {
            this.call = call;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public AlbumBean getAlbumBean() {
            return albumBean;
        }

        public void setAlbumBean(AlbumBean albumBean) {
            this.albumBean = albumBean;
        }

        public TransferResponseResponseEntity getTransferEntity() {
            return transferEntity;
        }

        public void setTransferEntity(TransferResponseResponseEntity transferEntity) {
            this.transferEntity = transferEntity;
        }

        public UserBean getFromUser() {
            return fromUser;
        }

        public void setFromUser(UserBean fromUser) {
            this.fromUser = fromUser;
        }

        public UserBean getToUser() {
            return toUser;
        }

        public void setToUser(UserBean toUser) {
            this.toUser = toUser;
        }
    }

    /** The gift sent: its name, icon, value in gold and animation (animateType 1: animateResource plays). */
    public static class Gift implements java.io.Serializable {
        /**
         * With no setters or constructor, code can only read a Gift; its values come from parsed
         * JSON.
         */
        private String name;
        private String icon;
        private int value;
        private int animateType;
        private String animateResource;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getValue() {
            return value;
        }

        public int getAnimateType() {
            return animateType;
        }

        public String getAnimateResource() {
            return animateResource;
        }
    }
}
