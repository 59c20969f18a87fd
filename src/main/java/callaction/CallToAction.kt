package callaction

/**
 * A call to action of a promotion or offer: what it does (type, a CTAType value), its text, and
 * where it leads (link, game token, offer id) with the opt-in messages to show.
 */
interface CallToAction {
    var offerId: String?
    var messageSuccess: String?
    var messageAlreadyOptedIn: String?
    var messageError: String?
    var link: String?
    var gameToken: String?
    var type: Int?
    var text: String?
    var promotionName: String?
}
