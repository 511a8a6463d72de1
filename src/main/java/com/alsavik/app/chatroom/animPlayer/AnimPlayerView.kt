/*
 * Plays animation entities strictly one after another. When nothing is playing, a new player is
 * made from the factory for the entity's animType and started. Otherwise the entity waits in a
 * first-in, first-out queue. The player's onFinish callback pulls the next queued entity, so the
 * queue drains only through finish events. stopAll drops waiting entities, and detaching from the
 * window releases the factory.
 */
package com.alsavik.app.chatroom.animPlayer

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.LinkedList

/**
 * Plays animations one at a time; entities arriving while one is playing are queued.
 */
class AnimPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the player for the entity most recently started; it is replaced each time a new entity
     * starts.
     */
    private var player: AnimPlayer? = null

    private val pendingQueue: LinkedList<AnimPlayer.AnimEntity> = LinkedList<AnimPlayer.AnimEntity>()

    fun stopAll() {
        // The queue is cleared before stopping, so if the stop makes the player report finish,
        // nothing more gets started.
        pendingQueue.clear()
        player?.let {
            it.stop()
        }
    }

    fun playOrQueue(entity: AnimPlayer.AnimEntity) {
        if (!isPlaying()) {
            player = AnimPlayer.factory.create(context, entity.animType, this@AnimPlayerView)
            player?.let { player ->
                player.setListener(object : AnimPlayer.AnimListener{
                    override fun onStart() {

                    }

                    override fun onFinish() {
                        this@AnimPlayerView.playNextFromQueue()
                    }
                })
            }
            player?.start(entity)
        } else {
            pendingQueue.add(entity)
        }
    }

    fun release() {
        AnimPlayer.factory.release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.release()
    }

    /**
     * The head is removed before replaying. Because the finished player no longer reports playing,
     * playOrQueue starts the entity instead of queueing it again.
     */
    private fun playNextFromQueue() {
        if (pendingQueue.isNotEmpty()) {
            val eventInfo: AnimPlayer.AnimEntity = pendingQueue[0]
            pendingQueue.removeAt(0)
            playOrQueue(eventInfo)
        }
    }

    private fun isPlaying(): Boolean {
        // When no player has been made yet, the view counts as idle.
        return player?.isPlaying() ?: false
    }
}
