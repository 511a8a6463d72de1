/*
 * Holds the HTTP endpoint strings the client sends requests to, grouped by feature. Most entries
 * are paths relative to the versioned base, with no leading slash, while a few are built as full
 * addresses by prefixing baseUrl. Some carry String.format placeholders that callers fill before
 * sending, as UserRepository2 does with StringUtils.format for likes and blocks. All fields are
 * public, static and not final, so any code can reassign them at run time.
 */
package app.api;

public class ApiPaths {
    // 接口基础地址（v1）
    public static String baseUrl = "https://api.sample.example/api/v1/";

    // 用户协议
    public static String termsOfUseUrl = "https://sample.example/Sample_terms_of_use.html";

    // 隐私政策
    public static String privacyPolicyUrl = "https://sample.example/Sample_privacy_policy.html";

    /**
     * 登录/设备/认证相关
     */
    public static String deviceLoginUrl = "login/device"; // 设备号登录
    public static String googleLoginUrl = "login/google"; // google登录
    public static String phoneLoginUrl = "login/phone"; // 手机号登录
    public static String passwordLoginUrl = "login/password"; // 密码登录
    public static String smsCodeLoginUrl = "login/smsCode"; // 发送验证码


    public static String checkPhoneUrl = "login/checkPhone"; // 校验手机号
    public static String deviceActivateUrl = "device/activate"; // 设备激活
    public static String verificationStatusUrl = "user/verification/status"; // 认证状态
    public static String realPersonVerificationUrl = "user/verification/realPerson"; // 真人认证

    public static String fileUploadUrl = "file/upload"; // 文件上传

    /**
     * 用户相关
     */
    public static String userUrl = "user"; // 用户信息
    public static String userStatusUrl = "user/info/status"; // 用户状态
    /**
     * %s takes the user id in any form, and scene is fixed to im, so every detail request made
     * from this template names that scene.
     */
    public static String userDetailUrl = "user/detail?id=%s&scene=im"; // 用户资料/详情
    public static String userAlbumUrl = "user/album"; // 用户相册
    /**
     * Shares the path of userAlbumUrl and only adds the imageId query; %d accepts only integral
     * arguments, so an id held as a String fails with an IllegalFormatConversionException under
     * String.format rules.
     */
    public static String userAlbumImageUrl = "user/album?imageId=%d"; // 相册图片
    public static String fillInfoUrl = "user/fillInfo"; // 完善资料
    public static String userConfigUrl = "user/config"; // 用户配置
    public static String complaintUrl = "user/complaint?toUserId=%d"; // 投诉用户
    public static String activeListUrl = "user/activeList"; // 活跃用户列表
    public static String passwordUrl = "user/password"; // 设置登录密码
    public static String jobListUrl = "data/user/jobList"; // 职业列表
    public static String recommendPostListUrl = "post/recommendList"; // 推荐动态列表
    public static String userPostImageListUrl = "user/postImageList?userId=%s";  // 用户动态图片列表
    public static String audioIntroUrl = "user/audioIntro";  // 语音介绍
    public static String intimacyListUrl = "user/intimacy/list";  // 亲密度列表
    /**
     * %s here but %d in complaintUrl and greetingForUserUrl, so the same toUserId must be passed
     * as a number to those two templates.
     */
    public static String intimacyUrl = "user/intimacy?toUserId=%s";  // 与指定用户的亲密度
    public static String priceUrl = "user/price";  // 用户价格
    /**
     * Same path as priceUrl with an id query added.
     */
    public static String priceForUserUrl = "user/price?id=%s";  // 指定用户价格
    public static String femaleTaskLinkUrl = "task/female/link";  // 女性任务链接
    public static String charmLevelUrl = "user/charmLevel";  // 魅力等级
    public static String wealthLevelUrl = "user/wealthLevel";  // 财富等级
    /**
     * Prefixed with baseUrl when the class loads, giving a complete address that ends in
     * rule/score; serviceUrl and rechargeAgreementUrl are built the same way.
     */
    public static String ruleScoreUrl = baseUrl + "rule/score";  // 积分规则
    public static String unregisterSmsCodeUrl = "user/unregister/smsCode"; // 获取注销验证码
    public static String unregisterUrl = "user/unregister"; // 注销账号
    public static String randomNicknameUrl = "user/fillInfo/randomNickname"; // 随机昵称
    public static String latestVideoIntroUrl = "user/videoIntro/latest"; // 最新视频介绍
    public static String updateVideoIntroUrl = "user/videoIntro/update"; // 更新视频介绍

    /**
     * 充值/钱包/礼物相关
     */
    public static String walletUrl = "wallet"; // 钱包
    public static String sendGiftUrl = "gift/send"; // 送礼物
    public static String giftListUrl = "gift/list"; // 礼物列表
    public static String goldPriceListUrl = "wallet/gold/priceList"; // 金币价格列表
    /**
     * paymentId goes through %d, so callers must pass an integral value such as a long.
     */
    public static String paymentStatusUrl = "pay/status?paymentId=%d"; // 支付状态
    public static String rechargeAgreementUrl = baseUrl + "agreement/recharge"; // 充值协议
    public static String googleBuyUrl = "pay/google/buy"; // Google支付购买

    /**
     * 设置/其它
     */
    public static String feedbackUrl = "setting/feedback"; // 意见反馈
    public static String systemConfigUrl = "config/system"; // 系统配置
    public static String translateUrl = "data/translate";  // 翻译
    public static String notifListUrl = "notif/list"; // 通知列表
    public static String unreadCountUrl = "notif/unreadCount"; // 未读数量
    public static String markReadUrl = "notif/markRead"; // 标记已读
    public static String notifSettingUrl = "setting/notif"; // 通知设置
    public static String serviceUrl = baseUrl + "setting/service"; // 客服
    public static String serviceLinkUrl = "setting/serviceLink"; // 客服链接
    public static String eventReportUrl = "event/report"; // 上报行为事件
    public static String promptListUrl = "data/index/promptList";  // 提示列表
    public static String collectionSummaryListUrl = "privacy/collection/summaryList"; // 用户隐私收集信息类型列表
    public static String collectionDetailListUrl = "privacy/collection/detailList"; // 用户隐私收集信息列表
    public static String settingsUpdateUrl = "setting/update"; // 设置修改
    public static String visibleSettingUrl = "setting/visible"; // 可见性设置
    public static String imNotifDataUrl = "im/notifData"; // IM通知数据

    /**
     * 问候语
     */
    public static String greetingListUrl = "greeting/list"; // 获取问候语列表
    public static String greetingCreateUrl = "greeting/create"; // 添加问候语
    /**
     * Query-string template with %d; greetingToUserUrl and greetingToBatchUrl below carry no
     * placeholders.
     */
    public static String greetingForUserUrl = "greeting?toUserId=%d"; // 获取问候语
    public static String greetingToUserUrl = "greeting/toUser"; // 发送问候语
    public static String greetingToBatchUrl = "greeting/toBatch"; // 批量发送问候语

    /**
     * 签到
     */
    public static String checkInNewUserUrl = "checkIn/newUser"; // 新用户签到

    /**
     * 登录方式绑定
     */
    public static String googleLoginMethodUrl = "user/loginMethod/google"; // 绑定谷歌登录方式
    public static String facebookLoginMethodUrl = "user/loginMethod/facebook"; // 绑定fb登录方式
    public static String phoneLoginMethodSmsUrl = "user/loginMethod/phone/smsCode"; // 绑定手机号登录方式-验证码
    public static String phoneLoginMethodUrl = "user/loginMethod/phone"; // 绑定手机号登录方式
    public static String loginMethodUrl = "user/loginMethod"; // 登录方式
    public static String passwordSmsCodeUrl = "user/password/smsCode"; // 发送设置密码验证码



    /**
     * 随机匹配
     */
    public static String matchPriceUrl = "match/price"; // 匹配价格
    public static String matchStartUrl = "match/start"; // 开始匹配
    public static String matchStopUrl = "match/stop"; // 停止匹配
    public static String matchPickUpUrl = "match/pickUp"; // 匹配接听
    public static String matchHangUpUrl = "match/hangUp"; // 匹配挂断

    /**
     * 通话
     */
    public static String dialCallUrl = "call/dial"; // 发起通话
    /**
     * callId is an integer placeholder; the other call endpoints in this group take no arguments
     * in the path.
     */
    public static String callUrl = "call?callId=%d"; // 查询通话
    public static String pickUpCallUrl = "call/pickUp"; // 接听通话
    public static String hangUpCallUrl = "call/hangUp"; // 挂断通话
    public static String callUpgradeUrl = "call/upgrade";  // 通话升级
    public static String freeCallPickUpUrl = "freeCall/pickUp"; // 接听免费通话
    public static String freeCallHangUpUrl = "freeCall/hangUp"; // 挂断免费通话
    public static String vipCallCouponUrl = "vip/callCoupon";  // VIP通话券
    public static String vipSubscriptionUrl = "vip/subscription";  // VIP订阅

    /**
     * 礼物
     */
    public static String giftBackpackUrl = "gift/backpack";  // 礼物背包

    /**
     * 动态
     */
    public static String postUrl = "post";  // 动态
    /**
     * Filled with the post id by likePost and likePostSilently in UserRepository2, which pass a
     * long for %d; blockUserUrl below uses %s, which blockUser also fills with a long.
     */
    public static String postLikeUrl = "post/like?postId=%d";  // 动态点赞

    /**
     * 黑名单
     */
    public static String blockUserUrl = "user/block?toUserId=%s";  // 屏蔽用户

}
