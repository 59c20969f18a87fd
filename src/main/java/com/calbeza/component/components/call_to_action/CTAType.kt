package com.calbeza.component.components.call_to_action

enum class CTAType constructor(
	val value: Int,
	val type: String,
	val contentType: String
) {

	/**
	 * This indicates an action to join now.
	 */
	JOIN(0, "Join", "NativeAppJoinNow"),

	/**
	 * This indicates an action to open a deposit link
	 */
	DEPOSIT(1, "Deposit", "NativeAppDepositLink"),

	/**
	 * This indicates an action to opt in.
	 */
	OPT_IN(2, "OptIn", "NativeAppOptIn"),

	/**
	 * This indicates an action to launch a game.
	 */
	LAUNCH_GAME(3, "Launch Game", "NativeAppLaunchGame"),

	/**
	 * This indicates an action to launch an app.
	 */
	LAUNCH_APP(4, "Launch App", "NativeAppLaunchApp"),

	/**
	 * This indicates an action to open a link.
	 */
	OPEN_LINK(5, "Launch Link", "NativeAppLaunchLinkButton"),

	/**
	 * This indicates an action to launch a lobby.
	 */
	LAUNCH_LOBBY(6, "Launch Lobby", "NativeAppLaunchLobbyButton"),

	/**
	 * This indicates an action to launch a game with a token.
	 */
	LAUNCH_GAME_WITH_TOKEN(7, "Launch Game With Token", "NativeAppLaunchGameWithToken"),

	/**
	 * This indicates an action to launch an external link
	 */
	LAUNCH_EXTERNAL_LINK(8, "Launch External Link", "NativeAppLaunchExternalLink"),

	/**
	 * This indicates an action to launch a link whilst inside the app
	 */
	LAUNCH_LINK_IN_APP(9, "Launch Link In App", "NativeAppLaunchLinkInApp"),

	NONE(99, "None", "");

	/**
	 * Lookups scan constants in declaration order and fall back to NONE when nothing matches.
	 */
	companion object {
		@JvmStatic
		fun getByValue(value: Int): CTAType {
			// Any unknown value, such as 10, maps to NONE, the same as the value 99 does.
			return values().firstOrNull { it.value == value } ?: NONE
		}

		fun getByContentType(contentType: String): CTAType {
			return values().firstOrNull { it.contentType == contentType } ?: NONE
		}

		/**
		 * Gives one entry per constant in declaration order, NONE's included.
		 */
		fun getContentTypes(): Array<String> = values().map { it.contentType }.toTypedArray()
	}
}
