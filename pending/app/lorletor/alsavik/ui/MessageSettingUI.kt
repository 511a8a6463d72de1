/*
 * Shows four notification switches, fills them from settings the view model loads, and turns each
 * tap into an update request instead of letting the switch toggle itself. Every switch shares one
 * touch listener, which records the touched view's id in the tap listener before the gesture
 * detector sees the event. The tap listener then asks the view model to set the opposite of that
 * switch's current state and passes the id along. When the update result comes back, the id picks
 * which switch to flip, so what is shown changes only after a successful response.
 */
package app.lorletor.alsavik.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.alsavik.alsavik.R
import app.alsavik.binding.NotifySettingsBinding as MessageSettingBinding
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvvm.vm.MessageSettingVM
import com.alsavik.app.mvp.bean.MessageSettingBean

class MessageSettingUI : BaseTitle2UI<MessageSettingBinding>(), View.OnTouchListener {
    val viewModel: MessageSettingVM by viewModels()

    /**
     * Created in initView together with the detector, so touches that reach onTouch come after
     * initView has run.
     */
    lateinit var mySimpleOnGestureListener: ToggleTapListener
    lateinit var mGestureDetector: GestureDetector

    override fun initData() {
        super.initData()
        viewModel.loadSettings()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        observeViewModels(viewModel)
        // Sets all four switches at once from the loaded settings bean, overwriting whatever state
        // they showed before.
        viewModel.getSettingData().observe(this, Observer {
            data ->
            getBinding().sbPostLike.setChecked(data.notifPostLike)
            getBinding().sbUserFollow.setChecked(data.notifUserFollow)
            getBinding().sbSystemMessage.setChecked(data.notifSystemMessage)
            getBinding().sbImMessage.setChecked(data.notifImMessage)
        })

        // A switch flips only once the server has accepted the change
        viewModel.getUpdateResult().observe(this, Observer {
            // The result is read as a map holding the response under "key_data" and the id that
            // was sent with the request under "key_id".
            var dataMap = it as HashMap<String,Any>
            var baseResponse = dataMap.get("key_data") as BaseResponse
            if(baseResponse.isSuccess){
                // This id is the viewId passed by onSingleTapUp, so the response flips the switch
                // that was tapped. For example, tapping a checked sbUserFollow requests false, and
                // on success that switch is set unchecked.
                var id = dataMap.get("key_id")
                if(id == getBinding().sbPostLike.getId()){
                    getBinding().sbPostLike.setChecked(!getBinding().sbPostLike.isChecked())
                }else if(id ==getBinding().sbUserFollow.getId()){
                    getBinding().sbUserFollow.setChecked(!getBinding().sbUserFollow.isChecked())
                }else if(id == getBinding().sbSystemMessage.getId()){
                    getBinding().sbSystemMessage.setChecked(!getBinding().sbSystemMessage.isChecked())
                }else if(id == getBinding().sbImMessage.getId()){
                    getBinding().sbImMessage.setChecked(!getBinding().sbImMessage.isChecked())
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        setTitleText(getString(R.string.a89))
        mySimpleOnGestureListener = ToggleTapListener()
        mGestureDetector = GestureDetector(this, mySimpleOnGestureListener)

        getBinding().sbPostLike.setOnTouchListener(this)
        getBinding().sbUserFollow.setOnTouchListener(this)
        getBinding().sbSystemMessage.setOnTouchListener(this)
        getBinding().sbImMessage.setOnTouchListener(this)

    }

    // Consumes the touch so the switch does not toggle itself; taps are handled by the gesture detector
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Stored before the event goes to the detector, because onSingleTapUp runs inside
        // onTouchEvent and reads this id to know which switch was touched.
        mySimpleOnGestureListener.setViewId(v.id)
        mGestureDetector.onTouchEvent(event)
        return true
    }


    inner class ToggleTapListener : GestureDetector.SimpleOnGestureListener() {
        private var viewId: Int = 0

        fun setViewId(id:Int){
            this.viewId = id
        }

        /**
         * The requested value is the negation of the current state, since the switch itself has
         * not changed yet.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if(viewId == getBinding().sbPostLike.id){
                viewModel.setPostLikeNotify(viewId, !getBinding().sbPostLike.isChecked())
            }else if(viewId ==getBinding().sbUserFollow.id){
                viewModel.setUserFollowNotify(viewId,!getBinding().sbUserFollow.isChecked())
            }else if(viewId ==getBinding().sbSystemMessage.id){
                viewModel.setSystemMessageNotify(viewId,!getBinding().sbSystemMessage.isChecked())
            }else if(viewId ==getBinding().sbImMessage.id){
                viewModel.setImMessageNotify(viewId,!getBinding().sbImMessage.isChecked())
            }
             return super.onSingleTapUp(e)
        }

    }


}
