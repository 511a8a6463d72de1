/*
 * Turns a list of chat messages from the NIM SDK into RecyclerView rows. getItemViewType maps each
 * message to a row kind, and onCreateViewHolder inflates the matching layout for that kind.
 * convert then fills the row. It picks the left (incoming) or right (outgoing) half of the layout
 * by message direction, and the content by message type and custom attachment type. Taps on
 * avatars, bubbles, media, gift, call and card views are wrapped in DebounceClickListener and
 * forwarded to the adapter's item child click listener with the row's layout position.
 * onCreateViewHolder stores the Context in mContext, and convert relies on it being set. The blink
 * animation that convert starts on invite cards is cleared again in onViewRecycled.
 */
package com.alsavik.app.mvp.ui.adapter

import widget.DebounceClickListener
import n5.SpaceItemDecoration
import app.alsavik.binding.IndicatorItemBinding
import image.ImageLoader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import app.lorletor.alsavik.view.DefaultImageView

import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvp.view.HeadRadiuImageView
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService

import preview.ImagePreviewHelper

import app.alsavik.adapter.MediaImageAdapter

import app.notify.ImageRotationUtils
import app.notify.TimeFormatter

import image.AvatarLoader

import utils.ContactIdUtil
import utils.JsonUtils
import utils.Logger
import utils.ResourceUtils
import utils.StringUtils

import base.BaseBindingAdapter

/**
 * The single-layout constructor argument is only a default: onCreateViewHolder chooses the layout
 * per view type, and other types are passed to the base class.
 */
class IMAdapter() : BaseQuickAdapter<IMMessage, BaseViewHolder>(R.layout.a3c) {

    /**
     * A getter, not a stored value: every click reads the listener registered at that moment, so a
     * listener set after rows were bound is still reached. Call sites that use !! need a listener
     * registered before the user taps. The JvmName keeps this private getter from clashing on the
     * JVM with the base class accessor it calls.
     */
    private val onItemChildClickListener @JvmName("itemChildClickListener") get() = getOnItemChildClickListener()
    /**
     * Assigned on every onCreateViewHolder call. convert uses it for resources, screen width and
     * image loading, so convert depends on a holder having been created first, which RecyclerView
     * does before binding.
     */
    private lateinit var mContext: android.content.Context
    private lateinit var mLayoutInflater: LayoutInflater

    // Flag to control call button state
    private var isCallButtonEnabled = true


    /**
     * 设置通话按钮是否可用
     * @param enabled true表示可用，false表示不可用
     */
    fun setCallButtonEnabled(enabled: Boolean) {
        // Only stores the flag and triggers no rebind. Cards already on screen keep their old look
        // until the adapter is notified and they are bound again.
        isCallButtonEnabled = enabled
    }

    /**
     * 启动按钮闪烁动画
     */
    private fun startBlinkAnimation(button: View) {
        // Alpha runs from 0.2 to 1.0 in 1000 ms and then back, because repeat mode is REVERSE. One
        // full fade out and in therefore takes 2000 ms, and it repeats until clearAnimation is
        // called, either here before a restart, in the disabled branch of convert, or in
        // onViewRecycled.
        val blinkAnimation = AlphaAnimation(0.2f, 1.0f)
        blinkAnimation.duration = 1000 // 动画间隔时间（毫秒）
        blinkAnimation.repeatCount = Animation.INFINITE // 无限循环
        blinkAnimation.repeatMode = Animation.REVERSE // 渐变方式：正常-> 逆序 -> 正常

        // 清除之前的动画并启动新动画
        button.clearAnimation()
        button.startAnimation(blinkAnimation)
    }

    //文本
    private val VIEW_TYPE_TEXT = 1

    //图片
    private val VIEW_TYPE_IMAGE = 2

    //语音
    private val VIEW_TYPE_VOICE = 3

    //系统消息
    private val VIEW_TYPE_TIP = 10

    //礼物
    private val VIEW_TYPE_GIFT = 4

    //视频通话
    private val VIEW_TYPE_CALL = 5

    //文本（不为空，但是兼容异常消息时会走这里）
    private val VIEW_TYPE_TEXT_FALLBACK = 6

    //用户卡片
    private val VIEW_TYPE_USER_INFO = 7

    //主播主动邀请卡片消息
    private val VIEW_TYPE_ANCHOR_INVITE = 8


    /**
     * The returned number selects the layout in onCreateViewHolder. Plain text, image, audio and
     * tip messages map directly. Custom messages are split by GiftAttachment.getType(): -2 user
     * card (7), 1 gift (4), 2 call (5), 3 anchor invite (8). For example, a custom message whose
     * type is 2 yields 5 and is inflated from the call layout.
     */
    override fun getItemViewType(position: Int): Int {
        // Adapter positions count header views first, so the header count is subtracted to index
        // into data. With one header, adapter position 3 reads data[2].
        val pos = position - headerLayoutCount
        // Positions that fall on a header, outside the list or on a null entry skip the mapping
        // and are handed to the base class.
        if (data.size > pos && pos >= 0 && data[pos] != null) {
            when (data[pos].msgType) {
                MsgTypeEnum.text ->
                    return VIEW_TYPE_TEXT
                MsgTypeEnum.image ->
                    return VIEW_TYPE_IMAGE
                MsgTypeEnum.audio ->
                    return VIEW_TYPE_VOICE
                // Every custom attachment is cast to GiftAttachment here, so custom messages shown
                // in this list must carry that attachment class.
                MsgTypeEnum.custom -> {
                    //礼物的消息
                    if (data[pos]?.attachment != null && (data[pos]?.attachment as GiftAttachment).getData() != null) {
                        // The type is only read once both the attachment and its data are
                        // non-null. If either is missing, the message takes the text fallback row
                        // instead of a card.
                        val type = (data[pos]?.attachment as GiftAttachment).getType()
                        if (type == -2) {
                            return VIEW_TYPE_USER_INFO
                        }
                        if (type == 1) {
                            return VIEW_TYPE_GIFT
                        }
                        if (type == 2) {
                            return VIEW_TYPE_CALL
                        }
                        // 处理主播主动邀请卡片消息
                        if (type == 3) {
                            return VIEW_TYPE_ANCHOR_INVITE
                        }
                    }
                    // Reached for a missing attachment, missing data, or any type other than -2,
                    // 1, 2 and 3. The row uses the plain text layout, and convert writes a fixed
                    // fallback string into it.
                    return VIEW_TYPE_TEXT_FALLBACK
                }

                MsgTypeEnum.tip ->
                    return VIEW_TYPE_TIP

                else ->
                    return super.getItemViewType(pos)
            }
        } else {
            // Positions that are not message items, such as headers, or that are out of range get
            // the base class's view type.
            return super.getItemViewType(pos)
        }
    }

    /**
     * R.id.a8k is the view that convert makes blink on anchor invite cards. Stopping the infinite
     * animation here means a holder reused for another message does not keep blinking. Holders
     * inflated from layouts without that view get null and skip this.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val btnCall = holder.getViewOrNull<View>(R.id.a8k)
        btnCall?.let {
            // 清除动画，防止复用时残留旧状态
            it.clearAnimation()
        }
    }

    /**
     * One method binds every layout. Views are therefore looked up with getViewOrNull, and each
     * branch dereferences only the views its layout has. Order of work: the time header first,
     * then tip messages, which only set their text, or the left/right half by direction with
     * content by message type, and finally, for non-tip rows, the server callback message.
     */
    override fun convert(helper: BaseViewHolder, item: IMMessage) {
        val tvIMTime = helper.getViewOrNull<TextView>(R.id.a6m)
        val civLeftAvatar = helper.getViewOrNull<HeadRadiuImageView>(R.id.gf)
        val civLeftRegion = helper.getViewOrNull<CircleImageView>(R.id.gg)
        val llLeftAvatar = helper.getViewOrNull<LinearLayout>(R.id.so)
        val tvIMLeft = helper.getViewOrNull<TextView>(R.id.a6e)
        // Lazy because getView does not return null. The lookup only happens when the incoming
        // image branch touches it, so layouts without this view never trigger it.
        val ivIMLeft by lazy { helper.getView<DefaultImageView>(R.id.p_) }
        val llLeftVideo = helper.getViewOrNull<LinearLayout>(R.id.sw)
        val tvLeftVoiceDuration by lazy { helper.getView<TextView>(R.id.a6h) }
        val tvLeftGiftName = helper.getViewOrNull<TextView>(R.id.a6g)
        val tvLeftGiftValue = helper.getViewOrNull<TextView>(R.id.a6f)
        val ivLeftGiftIcon = helper.getViewOrNull<ImageView>(R.id.pb)
        val ivLeftCallType = helper.getViewOrNull<ImageView>(R.id.pa)
        val tvLeftCallStatus = helper.getViewOrNull<TextView>(R.id.a5g)
        val llIMVideoLeft = helper.getViewOrNull<LinearLayout>(R.id.ss)
        // Also lazy: only the incoming audio branch reads the unread dot, so other layouts never
        // look it up.
        val vLeftUnread by lazy { helper.getView<View>(R.id.azd) }

        val pbRightSending = helper.getViewOrNull<ProgressBar>(R.id.wl)
        val ivIMSend = helper.getViewOrNull<ImageView>(R.id.pk)
        val civRightAvatar = helper.getViewOrNull<HeadRadiuImageView>(R.id.gk)
        val civRightRegion = helper.getViewOrNull<CircleImageView>(R.id.gl)
        val rlRightContent = helper.getViewOrNull<RelativeLayout>(R.id.yw)
        val tvIMRight = helper.getViewOrNull<TextView>(R.id.a6i)
        val ivIMRight by lazy { helper.getView<ImageView>(R.id.pf) }
        val llRightVideo = helper.getViewOrNull<LinearLayout>(R.id.sz)
        val tvRightVoiceDuration = helper.getViewOrNull<TextView>(R.id.a6l)
        val tvRightGiftName = helper.getViewOrNull<TextView>(R.id.a6k)
        val tvRightGiftValue = helper.getViewOrNull<TextView>(R.id.a6j)
        val ivRightGiftIcon = helper.getViewOrNull<ImageView>(R.id.ph)
        val ivRightCallType = helper.getViewOrNull<ImageView>(R.id.pg)
        val tvRightCallStatus = helper.getViewOrNull<TextView>(R.id.a5i)
        val llIMVideoRight = helper.getViewOrNull<LinearLayout>(R.id.st)
        val ivSendStatus = helper.getViewOrNull<ImageView>(R.id.pe)

        //钻石收益
        val llDiamondIncome = helper.getViewOrNull<LinearLayout>(R.id.sp)
        val tvDiamondIncome = helper.getViewOrNull<TextView>(R.id.a6s)
        // Shared by the incoming gift and call branches, which both write the diamond-income row.
        // The call branch also swaps this icon by call type.
        val ivCallDiamondType = helper.getViewOrNull<ImageView>(R.id.p8)

        // Filled at the end of convert from the message's callbackExtension JSON, for both
        // directions.
        val tvCallbackMsg = helper.getViewOrNull<TextView>(R.id.a6d)

        // 翻译相关（仅左侧文本显示）
        val tvTranslate = helper.getViewOrNull<TextView>(R.id.a6t)
        val vDivider = helper.getViewOrNull<View>(R.id.azb)
        val ivTranslateToggle = helper.getViewOrNull<ImageView>(R.id.pm)


        // Used as an index straight into data to reach the previous message. The first row (pos 0)
        // skips the time logic entirely.
        val pos = helper.layoutPosition

        //显示时间
        if (pos != 0) {
            // The header is forced visible when the previous message is a user-info card (custom
            // type -2). Otherwise it is hidden only when both timestamps fall in the same whole
            // minute (milliseconds / 1000 / 60, integer division). For example, 120000 and 179999
            // both give 2, so the header is hidden. 179999 and 180001 give 2 and 3, so it is shown
            // even though they are 2 ms apart.
            val preItem = data[pos - 1]
            if (preItem.msgType == MsgTypeEnum.custom && preItem.attachment is GiftAttachment && (preItem.attachment as GiftAttachment).getType() == -2) {
                tvIMTime!!.setText(TimeFormatter.format(item.time))
                tvIMTime.visibility = View.VISIBLE
            } else if (item.time / 1000 / 60 == preItem.time / 1000 / 60) {
                tvIMTime!!.visibility = View.GONE
            } else {
                tvIMTime!!.visibility = View.VISIBLE
                tvIMTime.setText(TimeFormatter.format(item.time))
            }
        }

        // 初始化：隐藏翻译图标
        ivTranslateToggle?.visibility = View.GONE


        // Tip messages only get their text. They skip avatars, direction handling and the callback
        // message row.
        if (item.msgType == MsgTypeEnum.tip) {
            helper.getView<TextView>(R.id.a6n).setText(item.content)
        } else {
            // Anything not marked incoming, meaning outgoing messages, goes to the else branch and
            // the right-hand views.
            if (item.direct == MsgDirectionEnum.In) {
                civLeftAvatar?.let {
                    it.setOnClickListener(
                        DebounceClickListener(it, listener = View.OnClickListener {
                            onItemChildClickListener?.onItemChildClick(
                                this@IMAdapter,
                                it,
                                helper.layoutPosition
                            )
                        }))

                }
                // Both halves live in the same layout and holders are reused across directions, so
                // both visibilities are set on every bind.
                llLeftAvatar?.visibility = View.VISIBLE
                rlRightContent?.visibility = View.GONE

                // Gives the avatar view the sender's account. What it shows is decided inside
                // HeadRadiuImageView.
                civLeftAvatar?.setAccount(item.fromAccount)


                // 获取用户信息
                val nimUserInfo =
                    NIMClient.getService(UserService::class.java).getUserInfo(item.fromAccount)
                // 检查是否成功获取到用户信息
                if (nimUserInfo != null && StringUtils.isNotEmpty(nimUserInfo.extension)) {
                    // The region icon comes from the locally cached user info when its extension
                    // JSON is non-empty. That JSON is parsed into NimUserInfoExtend, which
                    // resolves the icon resource from the context.
                    val extension = JsonUtils.fromJson(
                        nimUserInfo.extension,
                        NimUserInfoExtend::class.java
                    )
                    // 设置地区图标

                    civLeftRegion?.setImageResource(extension.getRegionIv(mContext))
                } else {
                    // No cached user info or an empty extension: the sender's info is requested
                    // from the user service for this one account. The region view and this adapter
                    // are passed to FetchUserInfoCallback, and the icon is not changed here.
                    val list: MutableList<String?> = java.util.ArrayList<String?>()
                    list.add(item.fromAccount)
                    NIMClient.getService(UserService::class.java).fetchUserInfo(list)
                        .setCallback(FetchUserInfoCallback(civLeftRegion, this@IMAdapter))
                }



                // Incoming content by message type. Types not listed, such as tip (handled above),
                // fall into the empty else and bind nothing more.
                when (item.msgType) {

                    MsgTypeEnum.image -> {
                        val imageAttachment = item.attachment as ImageAttachment
                        // Images are capped at three fifths of the screen width, using integer
                        // arithmetic. On a 1080 px wide screen maxW is 1080 * 3 / 5 = 648.
                        val maxW = ResourceUtils.getScreenWidth(mContext) * 3 / 5
                        var attachmentW: Int
                        var attachmentH: Int
                        if (StringUtils.isNotEmpty(imageAttachment.path)) {
                            // Only a local path can be checked for rotation. At 90 or 270 degrees
                            // the stored width and height are swapped so the box matches the
                            // upright picture. A remote-only image keeps its stored sizes.
                            val degree = ImageRotationUtils.getRotation(imageAttachment.path)
                            if (degree == 90 || degree == 270) {
                                attachmentW = imageAttachment.height
                                attachmentH = imageAttachment.width
                            } else {
                                attachmentW = imageAttachment.width
                                attachmentH = imageAttachment.height
                            }
                        } else {
                            attachmentW = imageAttachment.width
                            attachmentH = imageAttachment.height
                        }
                        // If both sides are under maxW, the image keeps its own size. Otherwise
                        // the width becomes maxW and the height is scaled by height / width. For a
                        // 1200x1600 image and maxW 648, that gives 1600 / 1200 * 648 = 864.
                        if (attachmentW < maxW && attachmentH < maxW) {
                            ivIMLeft.layoutParams.width = attachmentW
                            ivIMLeft.layoutParams.height = attachmentH
                        } else {
                            ivIMLeft.layoutParams.width = maxW

                            var t = (attachmentH /  //高除宽 * 最大宽 = 缩放后的高
                                    attachmentW.toDouble() * maxW).toInt()
                            // The height is capped at 1000 px. A 1000x4000 image would scale to
                            // 2592 and is clamped to 1000. A zero width with a large height
                            // divides to Infinity, which toInt turns into Int.MAX_VALUE, and that
                            // is also clamped.
                            if (t > 1000) {
                                t = 1000
                            }

                            ivIMLeft.layoutParams.height =
                                t
                        }
                        // The local path is preferred over the remote url, and the url is used
                        // only when the path is empty.
                        if (StringUtils.isNotEmpty(imageAttachment.path)) {
                            // 立即显示图片（跳过过渡动画）
                            ivIMLeft.loadImageInternal(
                                url = imageAttachment.path,
                                placeholder = R.mipmap.dy,
                                cornerRadius = 8,
                                isFirstLoad = true
                            )
                        } else if (StringUtils.isNotEmpty(imageAttachment.url)) {
                            // 立即显示图片（跳过过渡动画）
                            ivIMLeft.loadImageInternal(
                                url = imageAttachment.url,
                                placeholder = R.mipmap.dy,
                                cornerRadius = 8,
                                isFirstLoad = true
                            )
                        }
                        ivIMLeft?.let {
                            it.setOnClickListener(
                                DebounceClickListener(it, listener = View.OnClickListener {
                                    onItemChildClickListener?.onItemChildClick(
                                        this@IMAdapter,
                                        it,
                                        helper.layoutPosition
                                    )
                                }))
                        }
                    }

                    // Every incoming message reaching this branch must carry an AudioAttachment,
                    // because the cast is unconditional.
                    MsgTypeEnum.audio -> {

                        val audio = item.attachment as AudioAttachment

                        // Duration is in milliseconds and divided as integers, so 2999 ms shows 2"
                        // and anything under 1000 ms shows 0".
                        tvLeftVoiceDuration.setText("${audio.duration / 1000}\"")

                        llLeftVideo!!.let {
                            it.setOnClickListener(DebounceClickListener(
                                it,
                                listener = View.OnClickListener {
                                    onItemChildClickListener?.onItemChildClick(
                                        this@IMAdapter,
                                        it,
                                        helper.layoutPosition
                                    )

                                }))
                        }

                        // The unread dot shows for every status except read. Marking the message
                        // read and rebinding the row is what hides it.
                        if (item.status != MsgStatusEnum.read) {
                            Logger.d("item.status=" + JsonUtils.toJson(item.status))
                            vLeftUnread.visibility = View.VISIBLE
                        } else {
                            vLeftUnread.visibility = View.GONE
                        }
                    }

                    // The text view must exist in every layout that reaches here (!!), which holds
                    // for the text layouts chosen in onCreateViewHolder.
                    MsgTypeEnum.text -> {

                        tvIMLeft!!.text = item.content


                        // Text becomes selectable only when the current user's cuteId equals
                        // 10000L. Other users get the layout's default.
                        if (MyApplication.getCurrentUser().cuteId == 10000L) {
                            tvIMLeft.setTextIsSelectable(true)
                        }

                        // 处理翻译显示逻辑
                        val obj = item.getLocalExtension()
                            ?.get("TRANSLATE" + MyApplication.getLocale().getLanguage())

                        // The translation is looked up in the message's local extension under
                        // "TRANSLATE" plus the current locale's language code, for example
                        // "TRANSLATEen" for English. Only a non-empty String counts. Any other
                        // value, or a missing key, takes the icon branch.
                        if (obj is String && obj.length>0) {
                            // 已有翻译：直接显示，不显示图标
                            tvTranslate?.visibility = View.VISIBLE
                            vDivider?.visibility = View.VISIBLE
                            ivTranslateToggle?.visibility = View.GONE
                            tvTranslate?.text = obj
                        } else {
                            // 无翻译：显示翻译图标，隐藏翻译文本和分隔线
                            tvTranslate?.visibility = View.GONE
                            vDivider?.visibility = View.GONE

                            ivTranslateToggle?.let {
                                it.visibility = View.VISIBLE
                                // 只有当 tag 不是当前图标 ID 时才更新图标
                                val currentTag = it.tag
                                // The tag remembers which drawable is already set, so rebinding
                                // the same row skips a redundant setImageResource. Any non-Int or
                                // different tag forces the icon to be set and the tag rewritten.
                                if (currentTag == null || currentTag !is Int || R.mipmap.dw != currentTag) {
                                    it.setImageResource(R.mipmap.dw)
                                    it.tag = R.mipmap.dw
                                }
                            }

                            // 给翻译图标添加点击事件
                            ivTranslateToggle?.let {
                                // A tap on the icon is only forwarded to the item child click
                                // listener. The translated text appears on a later bind, once the
                                // local extension holds the key read above.
                                it.setOnClickListener(
                                    DebounceClickListener(it, listener = View.OnClickListener {
                                        onItemChildClickListener!!.onItemChildClick(
                                            this@IMAdapter,
                                            it,
                                            helper.layoutPosition
                                        )
                                    }))
                            }
                        }


                        // Uses !!, so a tap on incoming text with no listener registered throws.
                        tvIMLeft.setOnClickListener(
                            DebounceClickListener(tvIMLeft, listener = View.OnClickListener {
                                onItemChildClickListener!!.onItemChildClick(
                                    this@IMAdapter,
                                    it,
                                    helper.layoutPosition
                                )
                            }))
                    }

                    MsgTypeEnum.custom -> {
                        if (item.attachment != null) {
                            val giftAttachment = item.attachment as GiftAttachment
                            // Gift card (type 1). Unlike the call and card branches, this one also
                            // checks that data is present, mirroring the check in getItemViewType.
                            if (giftAttachment.getType() == 1 && giftAttachment.getData() != null) {

                                tvLeftGiftName!!.text = StringUtils.format(
                                    ResourceUtils.getString(
                                        mContext,
                                        R.string.a6g
                                    )!!, giftAttachment.data.number, giftAttachment.data.gift.name
                                )
                                tvLeftGiftValue!!.text =
                                    StringUtils.format(
                                        ResourceUtils.getString(mContext, R.string.a6h)!!,
                                        giftAttachment.data.gift.value
                                    )
                                AvatarLoader.load(
                                    mContext,
                                    ivLeftGiftIcon!!,
                                    giftAttachment.data.gift.icon
                                )

                                // Income shown is the per-gift diamond income times the gift
                                // count. For example, 5 per gift times 3 gifts passes 15 to
                                // ContactIdUtil.formatDiamond before it goes into the string.
                                llDiamondIncome!!.visibility = View.VISIBLE
                                tvDiamondIncome!!.setText(
                                    StringUtils.format(
                                        ResourceUtils.getString(mContext, R.string.a6w),
                                        ContactIdUtil.formatDiamond(
                                            giftAttachment.data.diamondIncome * giftAttachment.data.number,
                                            1
                                        )
                                    )
                                )

                                val llIMCustomGiftLeft = helper.getView<View>(R.id.sl)
                                llIMCustomGiftLeft.setOnClickListener(
                                    DebounceClickListener(
                                        llIMCustomGiftLeft,
                                        listener = View.OnClickListener {
                                            onItemChildClickListener!!.onItemChildClick(
                                                this@IMAdapter,
                                                it,
                                                helper.layoutPosition
                                            )
                                        }))
                            } else if (giftAttachment.getType() == 2) {
                                // Call record (type 2). The whole call bubble forwards taps as an
                                // item child click.
                                llIMVideoLeft!!.setOnClickListener(
                                    DebounceClickListener(
                                        llIMVideoLeft,
                                        listener = View.OnClickListener {
                                            onItemChildClickListener?.onItemChildClick(
                                                this@IMAdapter,
                                                it,
                                                helper.layoutPosition
                                            )
                                        }))

                                // Diamond income is hidden when the current user is the one who
                                // paid for the call, or when the call's income is zero or
                                // negative. Otherwise the amount is shown and the income icon is
                                // chosen by call type, 1 versus any other value.
                                if (giftAttachment.data
                                        .call.payUserId == MyApplication.getCurrentUser().id
                                    || giftAttachment.data.call.diamondIncome <= 0) {
                                    llDiamondIncome!!.visibility = View.GONE
                                } else {
                                    llDiamondIncome!!.visibility = View.VISIBLE
                                    tvDiamondIncome!!.setText(
                                        StringUtils.format(
                                            ResourceUtils.getString(
                                                mContext,
                                                R.string.a6w
                                            ),
                                            ContactIdUtil.formatDiamond(
                                                giftAttachment.data.call.diamondIncome,
                                                1
                                            )
                                        )
                                    )
                                    if (giftAttachment!!.data.call.type == 1) {
                                        ivCallDiamondType!!.setImageResource(R.mipmap.dl)
                                    } else {
                                        ivCallDiamondType!!.setImageResource(R.mipmap.dm)
                                    }
                                }
                                if (giftAttachment.data.call.type == 1
                                ) {
                                    ivLeftCallType!!.setImageResource(R.mipmap.el)
                                } else {
                                    ivLeftCallType!!.setImageResource(R.mipmap.en)
                                }
                                // Call text by status: 0, 1 and 2 map to fixed strings, 3 formats
                                // the call duration through TimeFormatter.formatDuration, and -1
                                // chooses by hangUpType. Any other status leaves the text view
                                // untouched. The outgoing side uses a different string for status
                                // 1.
                                when (giftAttachment.data.call.status) {
                                    0 -> tvLeftCallStatus?.setText(R.string.a5c)
                                    1 -> tvLeftCallStatus?.setText(
                                        R.string.a4p
                                    )

                                    2 -> tvLeftCallStatus?.setText(R.string.a53)
                                    3 -> tvLeftCallStatus?.setText(
                                        mContext.getString(
                                            R.string.a6b,
                                            TimeFormatter.formatDuration(giftAttachment.data.call.duration)
                                        )
                                    )

                                    -1 -> when (giftAttachment
                                        .data.call.hangUpType) {
                                        -2 -> tvLeftCallStatus?.setText(
                                            R.string.a7b
                                        )

                                        -1 -> tvLeftCallStatus?.setText(
                                            R.string.a5y
                                        )

                                        // Known hang-up codes are -2, -1, 0, 1, 2, 3, 4 and -10,
                                        // and any other code gets the same string as 1. The
                                        // outgoing side uses a different string for code 2.
                                        0 -> tvLeftCallStatus?.setText(
                                            R.string.a6c
                                        )

                                        1 -> tvLeftCallStatus?.setText(
                                            R.string.a4v
                                        )

                                        2 -> tvLeftCallStatus?.setText(
                                            R.string.a9u
                                        )

                                        3 -> {
                                            tvLeftCallStatus?.setText(R.string.a8y)
                                        }

                                        4 -> {
                                            tvLeftCallStatus?.setText(R.string.a41)
                                        }

                                        -10 -> {
                                            tvLeftCallStatus?.setText(R.string.a6j)
                                        }

                                        else -> tvLeftCallStatus?.setText(R.string.a4v)
                                    }
                                }
                            } else if (giftAttachment.getType() == -2) {
                                // User card (type -2): avatar, nickname and intro come from
                                // data.user, and the album strip below comes from data.albumBean.
                                // Every view is dereferenced with !!, so the card layout must
                                // contain all of them.
                                val ivUserAvatar = helper.getViewOrNull<ImageView>(R.id.pl)
                                val tvUserNickname = helper.getViewOrNull<TextView>(R.id.a6p)
                                val tvUserIntro = helper.getViewOrNull<TextView>(R.id.a5k)
                                val rvPersonMoment = helper.getViewOrNull<RecyclerView>(R.id.zg)
                                AvatarLoader.loadAvatar(
                                    mContext,
                                    ivUserAvatar!!,
                                    giftAttachment.data.user.avatar
                                )
                                tvUserIntro!!.text = giftAttachment.data.user.intro
                                tvUserNickname!!.text = giftAttachment.data.user.nickname

                                if (giftAttachment.data.albumBean?.data != null && !giftAttachment.data.albumBean?.data?.images.isNullOrEmpty()) {
                                    // A new adapter is attached on every bind, while the spacing
                                    // decoration is added only once per RecyclerView.
                                    rvPersonMoment!!.layoutManager =
                                        LinearLayoutManager(
                                            mContext,
                                            LinearLayoutManager.HORIZONTAL, false
                                        )

                                    val mediaImageAdapter =
                                        MediaImageAdapter()
                                    mediaImageAdapter
                                        .setItemBinder(object :
                                            BaseBindingAdapter.ItemBinder<IndicatorItemBinding, ImagesBean>() {
                                            override fun onItemClick(
                                                view: View,
                                                data: ImagesBean,
                                                pos: Int,
                                                binding: IndicatorItemBinding
                                            ) {
                                                // A tap on a video opens the video preview with its
                                                // resourcePath, which must be non-null. Images go to
                                                // the multi-image preview instead.
                                                if (data.isVideo) {
                                                    IntentLauncher.openVideoPreview(
                                                        mContext,
                                                        data.resourcePath!!
                                                    )
                                                } else {
                                                    val mediaList = java.util.ArrayList<LocalMedia>()

                                                    // Video entries are left out of the preview list.
                                                    // The tapped index is shifted back by the number
                                                    // of videos ahead of the tapped image.
                                                    var isVideo = false
                                                    for (mb in giftAttachment!!.data.albumBean?.data?.images!!) {
                                                        if (mb.isVideo) {
                                                            isVideo = true
                                                            continue
                                                        }
                                                        val media =
                                                            LocalMedia()
                                                        media.path = mb.image
                                                        mediaList.add(media)
                                                    }
                                                    // Example: album [image, video, image, video,
                                                    // image], tapped pos 4. take(4) holds 2 videos, so
                                                    // the start index is 2, which is the third entry of
                                                    // the 3-image list, the tapped image.
                                                    ImagePreviewHelper.preview(
                                                        mContext,
                                                        mediaList,
                                                        2,
                                                        pos - giftAttachment.data.albumBean?.data?.images!!.take(pos).count { it.isVideo }
                                                    )
                                                }
                                            }
                                        })
                                    mediaImageAdapter.selectedPosition = -1
                                    rvPersonMoment.adapter = mediaImageAdapter
                                    mediaImageAdapter.setItems(
                                        giftAttachment.data.albumBean?.data?.images
                                    )
                                    if (rvPersonMoment.itemDecorationCount == 0) {
                                        rvPersonMoment.addItemDecoration(SpaceItemDecoration().setSpace(6f))
                                    }
                                    rvPersonMoment.visibility = View.VISIBLE
                                } else {
                                    // With no album data or an empty image list the strip is
                                    // hidden, so a reused row does not show another user's photos.
                                    rvPersonMoment!!.visibility = View.GONE
                                }


                                // The whole card area forwards taps as an item child click with
                                // this row's position.
                                val rrlImUserInfo = helper.getView<View>(R.id.z7)
                                rrlImUserInfo.setOnClickListener(
                                    DebounceClickListener(
                                        rrlImUserInfo,
                                        listener = View.OnClickListener {
                                            onItemChildClickListener?.onItemChildClick(
                                                this@IMAdapter,
                                                it,
                                                helper.layoutPosition
                                            )
                                        }))
                            } else if (giftAttachment.getType() == 3) {
                                // Handle anchor invite card message
                                val user = giftAttachment.data.user

                                // Load user avatar
                                val headView = helper.getViewOrNull<DefaultImageView>(R.id.n_)
                                // The portrait loads with the same placeholder drawable as
                                // incoming images. The last argument is passed through to
                                // DefaultImageView.loadImage.
                                headView!!.loadImage(
                                    user.portrait,
                                    R.mipmap.dy,
                                    10
                                )


                                // Handle call button click with debounce
                                val btnCall = helper.getView<ImageView>(R.id.dv)
                                // This tip view has the id that onViewRecycled clears, so its
                                // blink stops when the row is recycled.
                                val tvTip = helper.getView<View>(R.id.a8k)
                                // Read on every bind, so calling setCallButtonEnabled and then
                                // rebinding switches the card between the enabled look (blinking
                                // tip, active icon, 1000 ms debounced click) and the disabled one.
                                if (isCallButtonEnabled) {
                                    // Start blinking animation for the tip
                                    startBlinkAnimation(tvTip)


                                    btnCall.setImageResource(R.mipmap.dj)

                                    // Apply debounce click listener with 1 second interval
                                    btnCall.setOnClickListener(
                                        DebounceClickListener(
                                            view = btnCall,
                                            delay = 1000, // 1 second debounce
                                            listener = View.OnClickListener {
                                                onItemChildClickListener?.onItemChildClick(
                                                    this@IMAdapter,
                                                    it,
                                                    helper.layoutPosition
                                                )
                                            }))

                                    btnCall.setOnClickListener(
                                        DebounceClickListener(
                                            view = btnCall,
                                            delay = 1000, // 1 second debounce
                                            listener = View.OnClickListener {
                                                onItemChildClickListener?.onItemChildClick(
                                                    this@IMAdapter,
                                                    it,
                                                    helper.layoutPosition
                                                )
                                            }
                                        ))
                                } else {


                                    // Change button appearance when disabled
                                    btnCall.setImageResource(R.mipmap.dk)
                                    // Stop the tip animation and clear the click listener
                                    tvTip.clearAnimation()
                                    // With the listener removed, taps on the disabled button are
                                    // no longer forwarded to the item child click listener.
                                    btnCall.setOnClickListener(null)
                                }


                            } else {
                                // Any other incoming custom type, or a gift (type 1) without data,
                                // shows a fixed fallback string in the text bubble.
                                // getItemViewType sends these to the text layout, which has that
                                // view.
                                tvIMLeft!!.setText(R.string.a6f)
                            }
                        }
                    }
                    else -> {}
                }
            } else {
                // Outgoing rows dereference the right-hand avatar, region, send-state and content
                // views with !!, so every non-tip layout must contain them.
                civRightAvatar!!.let {
                    it.setOnClickListener(
                        DebounceClickListener(it, listener = View.OnClickListener {
                            onItemChildClickListener?.onItemChildClick(
                                this@IMAdapter,
                                it,
                                helper.layoutPosition
                            )
                        }))
                }

                // Mirror of the incoming case: show the right half and hide the left half, because
                // the holder may last have shown an incoming message.
                llLeftAvatar!!.visibility = View.GONE
                rlRightContent!!.visibility = View.VISIBLE

                // Send state: sending shows a spinner, failed shows a tappable resend icon, and
                // success shows a receipt icon that switches when the other side has read the
                // message. Other statuses hide all three.
                when (item.status) {
                    MsgStatusEnum.sending -> {
                        pbRightSending!!.visibility = View.VISIBLE
                        ivIMSend!!.visibility = View.GONE
                        ivSendStatus!!.visibility = View.GONE
                    }

                    MsgStatusEnum.fail -> {
                        pbRightSending!!.visibility = View.GONE
                        ivIMSend!!.visibility = View.VISIBLE
                        ivSendStatus!!.visibility = View.GONE
                        ivIMSend!!.setOnClickListener(
                            DebounceClickListener(
                                ivIMSend!!,
                                listener = View.OnClickListener {
                                    onItemChildClickListener?.onItemChildClick(
                                        this@IMAdapter,
                                        it,
                                        helper.layoutPosition
                                    )
                                })
                        )
                    }

                    MsgStatusEnum.success -> {
                        pbRightSending!!.visibility = View.GONE
                        ivIMSend!!.visibility = View.GONE
                        ivSendStatus!!.visibility = View.VISIBLE
                        if (item.isRemoteRead) {
                            ivSendStatus!!.setBackgroundResource(R.mipmap.dt)
                        } else {
                            ivSendStatus!!.setBackgroundResource(R.mipmap.ds)
                        }
                    }

                    else -> {
                        // Statuses other than sending, fail and success show no send indicator at
                        // all.
                        pbRightSending!!.visibility = View.GONE
                        ivIMSend!!.visibility = View.GONE
                        ivSendStatus!!.visibility = View.GONE
                    }
                }

                civRightAvatar!!.setAccount(item.fromAccount)

                val currentUser =
                    MyApplication.getCurrentUser()

                // The region icon for the user's own messages comes straight from the current
                // user, with no lookup or fetch.
                civRightRegion!!.setImageResource(currentUser.getRegionIv(mContext))

                when (item.msgType) {


                    // Same sizing rule as incoming images: cap at three fifths of the screen
                    // width, swap sides for 90/270 degree local files, and limit the height to
                    // 1000 px. Loading goes through AvatarLoader instead of DefaultImageView.
                    MsgTypeEnum.image -> {
                        val imageAttachment = item.attachment as ImageAttachment
                        val maxW = ResourceUtils.getScreenWidth(mContext) * 3 / 5
                        var width: Int
                        var height: Int
                        if (StringUtils.isNotEmpty(imageAttachment.path)) {
                            val degree: Int =
                                ImageRotationUtils.getRotation(imageAttachment.path)
                            if (degree == 90 || degree == 270) {
                                width = imageAttachment.height
                                height = imageAttachment.width
                            } else {
                                width = imageAttachment.width
                                height = imageAttachment.height
                            }
                        } else {
                            width = imageAttachment.width
                            height = imageAttachment.height
                        }
                        if (width < maxW && height < maxW) {
                            ivIMRight.layoutParams.width = width
                            ivIMRight.layoutParams.height = height
                        } else {
                            ivIMRight.layoutParams.width = maxW

                            // Height is scaled by height / width times maxW. For example, a
                            // 2000x1000 landscape image with maxW 648 becomes 648x324.
                            var t = (height / width.toDouble() * maxW).toInt()
                            if (t > 1000) {
                                t = 1000
                            }

                            ivIMRight.layoutParams.height =
                                t
                        }
                        // The local path is again preferred over the remote url.
                        if (StringUtils.isNotEmpty(imageAttachment.path)) {
                            AvatarLoader.load(mContext, ivIMRight, imageAttachment.path)
                        } else if (StringUtils.isNotEmpty(imageAttachment.url)) {
                            AvatarLoader.load(mContext, ivIMRight, imageAttachment.url)
                        }
                        ivIMRight?.let {
                            it.setOnClickListener(
                                DebounceClickListener(it, listener = View.OnClickListener {
                                    onItemChildClickListener?.onItemChildClick(
                                        this@IMAdapter,
                                        it,
                                        helper.layoutPosition
                                    )
                                }))
                        }
                    }

                    // Outgoing voice shows only the duration (integer seconds). No unread dot is
                    // managed on this side.
                    MsgTypeEnum.audio -> {
                        val audio = item.attachment as AudioAttachment
                        tvRightVoiceDuration!!.setText("${audio.duration / 1000}\"")
                        llRightVideo!!.setOnClickListener(
                            DebounceClickListener(llRightVideo, listener = View.OnClickListener {
                                onItemChildClickListener?.onItemChildClick(
                                    this@IMAdapter,
                                    it,
                                    helper.layoutPosition
                                )
                            }))
                    }

                    // Outgoing text has no translation views or toggle. Only selectability and the
                    // tap forwarding are set.
                    MsgTypeEnum.text -> {
                        tvIMRight!!.text = item.content

                        if (MyApplication.getCurrentUser().cuteId == 10000L) {
                            tvIMRight.setTextIsSelectable(true)
                        }

                        tvIMRight.setOnClickListener(
                            DebounceClickListener(
                                tvIMRight,
                                listener = View.OnClickListener {
                                    onItemChildClickListener!!.onItemChildClick(
                                        this@IMAdapter,
                                        it,
                                        helper.layoutPosition
                                    )
                                }))
                    }

                    MsgTypeEnum.custom -> {
                        if (item.attachment != null) {
                            val giftAttachment = item.attachment as GiftAttachment
                            // Outgoing gift (type 1) is checked by type alone, and its name, value
                            // and icon are filled from data.
                            if (giftAttachment.getType() == 1) {

                                tvRightGiftName!!.text = StringUtils.format(
                                    ResourceUtils.getString(
                                        mContext,
                                        R.string.a6g
                                    )!!, giftAttachment.data.number, giftAttachment.data.gift.name
                                )

                                tvRightGiftValue!!.text =
                                    StringUtils.format(
                                        ResourceUtils.getString(mContext, R.string.a6h)!!,
                                        giftAttachment.data.gift.value
                                    )

                                ImageLoader.load(
                                    mContext,
                                    giftAttachment.data.gift.icon,
                                    ivRightGiftIcon!!
                                )
                                // The diamond-income row is always hidden for gifts the user sent.
                                llDiamondIncome!!.visibility = View.GONE
                                val llIMCustomGiftRight =
                                    helper.getView<View>(R.id.sm)
                                llIMCustomGiftRight.setOnClickListener(
                                    DebounceClickListener(
                                        llIMCustomGiftRight,
                                        listener = View.OnClickListener {
                                            onItemChildClickListener!!.onItemChildClick(
                                                this@IMAdapter,
                                                it,
                                                helper.layoutPosition
                                            )
                                        }))
                            } else if (giftAttachment.getType() == 2) {
                                llIMVideoRight!!.setOnClickListener(
                                    DebounceClickListener(
                                        llIMVideoRight,
                                        listener = View.OnClickListener {
                                            onItemChildClickListener?.onItemChildClick(
                                                this@IMAdapter,
                                                it,
                                                helper.layoutPosition
                                            )
                                        }))

                                // Same income rule as incoming calls: hidden when the current user
                                // paid or the income is zero or negative, otherwise shown with a
                                // type-specific icon.
                                if (giftAttachment.data
                                        .call.payUserId == MyApplication.getCurrentUser().id || giftAttachment!!.data.call.diamondIncome <= 0) {
                                    llDiamondIncome!!.visibility = View.GONE
                                } else {
                                    llDiamondIncome!!.visibility = View.VISIBLE
                                    tvDiamondIncome!!.text = StringUtils.format(
                                        ResourceUtils.getString(
                                            mContext,
                                            R.string.a6w
                                        ),
                                        ContactIdUtil.formatDiamond(
                                            giftAttachment!!.data.call.diamondIncome,
                                            1
                                        )
                                    )
                                    if (giftAttachment!!.data.call.type == 1) {
                                        ivCallDiamondType!!.setImageResource(R.mipmap.dl)
                                    } else {
                                        ivCallDiamondType!!.setImageResource(R.mipmap.dm)
                                    }
                                }

                                if (giftAttachment!!.data.call.type == 1) {
                                    ivRightCallType!!.setImageResource(R.mipmap.el)
                                } else {
                                    ivRightCallType!!.setImageResource(R.mipmap.eo)
                                }
                                // Outgoing call text uses the same status codes as the incoming
                                // side. Other status values leave the text untouched.
                                when (giftAttachment!!.data.call.status) {
                                    0 -> {
                                        tvRightCallStatus?.setText(R.string.a5c)
                                    }

                                    // Status 1 shows the same string as status 0 here, while the
                                    // incoming side uses its own string for 1.
                                    1 -> tvRightCallStatus?.setText(
                                        R.string.a5c
                                    )

                                    2 -> tvRightCallStatus?.setText(R.string.a53)
                                    3 -> tvRightCallStatus?.setText(
                                        mContext.getString(
                                            R.string.a6b,
                                            TimeFormatter.formatDuration(giftAttachment!!.data.call.duration)
                                        )
                                    )

                                    -1 -> when (giftAttachment!!.data.call.hangUpType) {
                                        -2 -> tvRightCallStatus?.setText(
                                            R.string.a7b
                                        )

                                        -1 -> tvRightCallStatus?.setText(
                                            R.string.a5y
                                        )

                                        0 -> tvRightCallStatus?.setText(
                                            R.string.a6c
                                        )

                                        1 -> tvRightCallStatus?.setText(
                                            R.string.a4v
                                        )

                                        // Hang-up code 2 uses a different string here than on the
                                        // incoming side. Codes not listed fall back to the string
                                        // for 1.
                                        2 -> {
                                            tvRightCallStatus?.setText(R.string.a99)
                                        }

                                        3 -> {
                                            tvRightCallStatus?.setText(R.string.a8y)
                                        }

                                        4 -> {
                                            tvRightCallStatus?.setText(R.string.a41)
                                        }

                                        -10 -> {
                                            tvRightCallStatus?.setText(R.string.a6j)
                                        }

                                        else -> tvRightCallStatus?.setText(R.string.a4v)
                                    }
                                }
                            } else {
                                // Any outgoing custom type other than 1 and 2, including -2 and 3,
                                // writes the fallback string into the right text view.
                                tvIMRight!!.setText(R.string.a6f)
                            }
                        }
                    }
                    else -> {}
                }
            }

            // Applies to both directions but never to tips. When the message has a
            // callbackExtension, it is parsed as BaseBean JSON. The text is shown only when the
            // code is 200 and msg is non-empty; otherwise, or if parsing throws, the row is
            // hidden.
            if (StringUtils.isNotEmpty(item.callbackExtension)) {

                try {
                    val bean =
                        JsonUtils.fromJson(item.callbackExtension, BaseBean::class.java)
                    // For example, {"code":200,"msg":"x"} shows "x", while {"code":500,"msg":"x"}
                    // and {"code":200,"msg":""} both hide the row.
                    if (bean.code == 200 && StringUtils.isNotEmpty(bean.msg)) {
                        tvCallbackMsg?.visibility = View.VISIBLE

                        tvCallbackMsg?.text = bean.msg
                    } else {
                        tvCallbackMsg?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Any parse failure only hides the row, so one malformed extension does not
                    // break binding of the list.
                    tvCallbackMsg?.visibility = View.GONE
                }
            } else {
                tvCallbackMsg?.visibility = View.GONE
            }
        }
    }


    /**
     * Stores the parent's context for convert, then inflates the layout for the view type from
     * getItemViewType. The text and text-fallback types share the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        mContext = parent.context
        mLayoutInflater = LayoutInflater.from(mContext)

        // Each branch uses createBaseViewHolder with a fixed layout. Adding a new row kind needs a
        // new constant, a case in getItemViewType and a case here, or it falls through to the base
        // class.
        var holder = when (viewType) {
            VIEW_TYPE_TEXT -> {
                createBaseViewHolder(
                    parent, R.layout.a3c
                )
            }

            VIEW_TYPE_IMAGE -> {
                createBaseViewHolder(
                    parent,
                    R.layout.a3b
                )
            }

            VIEW_TYPE_VOICE -> {
                createBaseViewHolder(parent, R.layout.a3e)
            }

            VIEW_TYPE_TIP ->
                createBaseViewHolder(
                    parent,
                    R.layout.a3d
                )

            VIEW_TYPE_GIFT ->
                createBaseViewHolder(parent, R.layout.a39)

            VIEW_TYPE_CALL ->
                createBaseViewHolder(parent, R.layout.a38)

            VIEW_TYPE_USER_INFO ->
                createBaseViewHolder(parent, R.layout.ai)

            // Fallback custom messages reuse the plain text layout, so convert can write the
            // fallback string into the left or right text view.
            VIEW_TYPE_TEXT_FALLBACK -> {
                createBaseViewHolder(
                    parent,
                    R.layout.a3c
                )
            }

            VIEW_TYPE_ANCHOR_INVITE -> {
                // Inflate the anchor invite card layout
                createBaseViewHolder(
                    parent, R.layout.b9
                )
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
        return holder
    }


}
