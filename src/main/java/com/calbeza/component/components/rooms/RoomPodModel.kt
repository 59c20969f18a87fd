package com.calbeza.component.components.rooms

import android.widget.ImageView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.models.GamePodModelBase
import java.util.concurrent.TimeUnit

class RoomPodModel(private val roomData: RoomData) : GamePodModelBase() {

    companion object {
        const val COUNTDOWN_TIME_FORMAT_WITH_DAYS = "%1dd %1dh %02dm"
        const val COUNTDOWN_TIME_FORMAT_WITHOUT_DAYS = "%1dh %02dm %02ds"
    }

    private fun getFormattedAmount(amount: Float?): String {
        // Falls back to an empty string when no currency formatter provider is available.
        return AppDepComponent.componentDep.getCurrencyFormatterProvider()?.getFormattedAmount(amount) ?: ""
    }

    /**
     * Example: 90,061,000 ms ahead gives 1 day, 1 h, 1 m, 1 s, shown as "1d 1h 01m". Remainders
     * are only taken for a future start. At or past the start, the raw totals are printed and days
     * is never positive.
     */
    private fun getFormattedGameStart(gameStart: Long, serverUTCTime: Long): String {
        val diffMs = gameStart - serverUTCTime
        val diffSeconds = diffMs / 1000
        var seconds = diffSeconds
        var minutes = diffSeconds / 60
        var hours = minutes / 60
        val days = hours / 24

        if (diffSeconds > 0) {
            seconds = diffSeconds % 60
            minutes %= 60
            hours %= 24
        }

        return if (days > 0) {
            String.format(COUNTDOWN_TIME_FORMAT_WITH_DAYS, days, hours, minutes)
        } else {
            String.format(COUNTDOWN_TIME_FORMAT_WITHOUT_DAYS, hours, minutes, seconds)
        }
    }

    private fun getFormattedJackpot(amount: Float?): String {
        // A zero, negative or unparsable jackpot shows as an empty string rather than a formatted
        // zero.
        return if (amount != null && amount > 0) {
            getFormattedAmount(amount)
        } else ""
    }

    /**
     * Returns the raw feed string, unlike getJackpot, which parses and formats it.
     */
    fun getAmount(): String = roomData.jackpot?.amount ?: ""

    fun getCardCost(): String = getFormattedAmount(roomData.cardCost?.toFloatOrNull())

    fun getGamePrize(): String = getFormattedAmount(roomData.gamePrize?.toFloatOrNull())

    fun getGameToken(): String = roomData.gameToken

    fun getHasCharacter(): Boolean = roomData.hasCharacter

    fun getImageBasePath(): String = roomData.imageBasePath

    override fun getImageSizeQualifier(): String = GamePodModelBase.StandardImageSizes.BINGO_SCHEDULE_POD.getSizeQualifier()

    override fun getImageVersionQualifier(): String = "V3"

    fun getJackpot(): String = getFormattedJackpot(roomData.jackpot?.amount?.toFloatOrNull())

    fun getJackpotType(): String = roomData.jackpot?.jackpotType ?: ""

    fun getNextGameStart(): String = getFormattedGameStart(roomData.nextGameStart, System.currentTimeMillis())

    fun getPlayersInRoom(): Int = roomData.playersInRoom

    fun getPreBuy(): Boolean = roomData.preBuy

    fun getRollOn(): Boolean = roomData.rollOn

    fun getRoomId(): Int = roomData.roomId

    fun getRoomName(): String = roomData.roomName

    fun getRoomType(): Int = roomData.roomType

    fun getXToGo(): Boolean = roomData.xToGo

    fun loadPodImage(toView: ImageView) {
        this.loadPodImage(toView, this.getImageBasePath(), this.getHasCharacter())
    }

    fun shouldShowCountdownGradient(): Boolean {
        // Also true once the start time has passed, since the difference is then negative.
        return ((roomData.nextGameStart - System.currentTimeMillis()) <= TimeUnit.MINUTES.toMillis(5))
    }
}
