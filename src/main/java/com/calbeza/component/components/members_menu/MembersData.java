package com.calbeza.component.components.members_menu;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.deeplink.UrlArguments;

import com.calbeza.component.AppDepComponent;

import java.io.Serializable;

/**
 * The members (account) web pages the app opens, each as a {@link MembersScreenType}: the page's
 * URL and whether the user must be signed in to see it.
 */
public final class MembersData {

    private MembersData() {
    }

    /**
     * A screen whose URL was given by the caller, for example from a deep link or a web page.
     */
    @NonNull
    public static MembersScreenType getScreenTypeWithCustomURL(@Nullable String url) {
        return new MembersScreenType(MembersScreenType.Kind.CUSTOM_URL, url, false);
    }

    /**
     * A members page from a base members URL (members host and path): the members parameters are
     * added to it.
     */
    @NonNull
    public static MembersScreenType getScreenTypeForMembers(@Nullable String baseUrl) {
        String url = baseUrl == null ? null
                : AppDepComponent.componentDep.getClientConstantsInterface().getCompleteMembersURL(baseUrl);
        return new MembersScreenType(MembersScreenType.Kind.MEMBERS, url, true);
    }

    /**
     * The members notifications page at the given URL.
     */
    @NonNull
    public static MembersScreenType getScreenTypeForNotifications(@Nullable String url) {
        return new MembersScreenType(MembersScreenType.Kind.NOTIFICATIONS, url, false);
    }

    public static final class MembersScreenType implements Serializable {

        enum Kind {
            OPEN_ACCOUNT, DEPOSIT, WITHDRAWAL, TRANSFER, LOST_LOGIN, ACCOUNT_HISTORY, PREFERENCES,
            WAGERING_SUMMARY, HOSTED_REDIRECT, CUSTOM_URL, MEMBERS, NOTIFICATIONS
        }

        public static final MembersScreenType OPEN_ACCOUNT = new MembersScreenType(Kind.OPEN_ACCOUNT, null, false);
        public static final MembersScreenType DEPOSIT = new MembersScreenType(Kind.DEPOSIT, null, true);
        public static final MembersScreenType WITHDRAWAL = new MembersScreenType(Kind.WITHDRAWAL, null, true);
        public static final MembersScreenType TRANSFER = new MembersScreenType(Kind.TRANSFER, null, true);
        public static final MembersScreenType LOST_LOGIN = new MembersScreenType(Kind.LOST_LOGIN, null, false);
        public static final MembersScreenType ACCOUNT_HISTORY = new MembersScreenType(Kind.ACCOUNT_HISTORY, null, true);
        public static final MembersScreenType PREFERENCES = new MembersScreenType(Kind.PREFERENCES, null, true);
        public static final MembersScreenType WAGERING_SUMMARY = new MembersScreenType(Kind.WAGERING_SUMMARY, null, true);
        public static final MembersScreenType HOSTED_REDIRECT = new MembersScreenType(Kind.HOSTED_REDIRECT, null, true);

        private final Kind kind;
        @Nullable
        private final String customUrl;
        private boolean shouldAuthenticate;

        private MembersScreenType(Kind kind, @Nullable String customUrl, boolean shouldAuthenticate) {
            this.kind = kind;
            this.customUrl = customUrl;
            this.shouldAuthenticate = shouldAuthenticate;
        }

        public boolean getShouldAuthenticate() {
            return shouldAuthenticate;
        }

        public void setShouldAuthenticate(boolean shouldAuthenticate) {
            this.shouldAuthenticate = shouldAuthenticate;
        }

        /**
         * The page URL, with the members parameters, or null while the members configuration (core
         * content) has no link for this page.
         */
        @Nullable
        public String getUrl() {
            if (customUrl != null || kind == Kind.CUSTOM_URL || kind == Kind.MEMBERS || kind == Kind.NOTIFICATIONS) {
                return customUrl;
            }
            final var links = AppDepComponent.componentDep.getClientConstantsInterface();
            final String link;
            switch (kind) {
                case OPEN_ACCOUNT: link = links.getOpenAccountLink(); break;
                case DEPOSIT: link = links.getDepositLink(); break;
                case WITHDRAWAL: link = links.getWithdrawLink(); break;
                case TRANSFER: link = links.getTransferLink(); break;
                case LOST_LOGIN: link = links.getLostLoginLink(); break;
                case ACCOUNT_HISTORY: link = links.getAccountHistoryLink(); break;
                case PREFERENCES: link = links.getPreferencesLink(); break;
                case WAGERING_SUMMARY: link = links.getWageringSummaryLink(); break;
                default: link = links.getHostedRedirectLink(); break;
            }
            return link == null ? null : links.getCompleteMembersURL(link);
        }

        /**
         * The fragment arguments that open this page: the URL to load (see {@link UrlArguments}).
         */
        @NonNull
        public Bundle getParameterBundle() {
            return UrlArguments.setUrlToLoad(new Bundle(), getUrl());
        }

        @NonNull
        @Override
        public String toString() {
            return "MembersScreenType(" + kind + ", shouldAuthenticate=" + shouldAuthenticate + ")";
        }
    }
}
