/*
 * Turns one RoomData into display values for a bingo schedule pod. Amounts pass through the app's
 * currency formatter, and the start time becomes a countdown string. The countdown is computed
 * against the device clock on every read, so each access to nextGameStart can return a new value.
 */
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
        // Returns an empty string when no currency formatter provider is available.
        return AppDepComponent.componentDep.getCurrencyFormatterProvider()?.getFormattedAmount(amount) ?: ""
    }

    /**
     * Splits the remaining time into units and keeps only the largest ones. Example: 90061000 ms
     * gives 90061 s, then 1501 min, 25 h and 1 day; after the modulo steps this becomes 1 h, 01 m
     * and 01 s, printed as "1d 1h 01m".
     */
    private fun getFormattedGameStart(gameStart: Long, serverUTCTime: Long): String {
        val diffMs = gameStart - serverUTCTime
        val diffSeconds = diffMs / 1000
        var seconds = diffSeconds
        var minutes = diffSeconds / 60
        var hours = minutes / 60
        val days = hours / 24

        // When the start has passed, diffSeconds is zero or negative, so the modulo steps are
        // skipped and days is not above zero. The string then shows total hours, minutes and
        // seconds, for example -90 s becomes "0h -1m -90s".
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
        // A null, zero or negative jackpot yields an empty string rather than a formatted zero.
        return if (amount != null && amount > 0) {
            getFormattedAmount(amount)
        } else ""
    }

    /**
     * Returns the raw jackpot string unformatted, unlike jackpot below.
     */
    val amount: String get() = roomData.jackpot?.amount ?: ""

    /**
     * A cost that fails to parse becomes null before it reaches the formatter.
     */
    val cardCost: String get() = getFormattedAmount(roomData.cardCost?.toFloatOrNull())

    val gamePrize: String get() = getFormattedAmount(roomData.gamePrize?.toFloatOrNull())

    val gameToken: String get() = roomData.gameToken

    val hasCharacter: Boolean get() = roomData.hasCharacter

    val imageBasePath: String get() = roomData.imageBasePath

    override val imageSizeQualifier: String get() = GamePodModelBase.StandardImageSizes.BINGO_SCHEDULE_POD.sizeQualifier

    override val imageVersionQualifier: String get() = "V3"

    val jackpot: String get() = getFormattedJackpot(roomData.jackpot?.amount?.toFloatOrNull())

    val jackpotType: String get() = roomData.jackpot?.jackpotType ?: ""

    val nextGameStart: String get() = getFormattedGameStart(roomData.nextGameStart, System.currentTimeMillis())

    val playersInRoom: Int get() = roomData.playersInRoom

    val preBuy: Boolean get() = roomData.preBuy

    val rollOn: Boolean get() = roomData.rollOn

    val roomId: Int get() = roomData.roomId

    val roomName: String get() = roomData.roomName

    val roomType: Int get() = roomData.roomType

    val xToGo: Boolean get() = roomData.xToGo

    fun loadPodImage(toView: ImageView) {
        this.loadPodImage(toView, this.imageBasePath, this.hasCharacter)
    }

    fun shouldShowCountdownGradient(): Boolean {
        // Also true once the start time has passed, because the difference is then negative.
        return ((roomData.nextGameStart - System.currentTimeMillis()) <= TimeUnit.MINUTES.toMillis(5))
    }
}
