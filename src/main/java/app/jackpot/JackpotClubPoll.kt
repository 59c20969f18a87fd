package app.jackpot

import com.calbeza.component.components.dualdrop_slider.JackpotClubPhase

/**
 * One jackpot club poll: weekly and community phases, amounts, draw dates and ticket counts, and
 * the paid-out totals.
 */
interface JackpotClubPoll {
    var weeklyJackpotClubPhase: JackpotClubPhase
    var weeklyJackpotAmount: Float
    var weeklyDrawDate: String
    var communityJackpotClubPhase: JackpotClubPhase
    var communityJackpotAmount: Float
    var communityDrawDate: String
    var above1MillionPaidOut: Boolean
    var totalAmountPaidOut: Float
    var stepAmount: Float
    val weeklyTicketAmount: Int?
    val communityTicketAmount: Int?
}
