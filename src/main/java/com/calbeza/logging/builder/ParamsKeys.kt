package com.calbeza.logging.builder

import androidx.annotation.Keep

/**
 * Contains all mandatory and optional params required for client logging
 */
@Keep
class ParamsKeys {
    /**
     * Enumeration of mandatory params
     *
     * @property apiKey - `camel to snake case` of the [MandatoryParams] enum value
     *
     */
    enum class MandatoryParams {
        ProductId,
        Device,
        Model,
        OSVersion,
        OsVersion,
        AppVersion,
        RegulatedMarket,
        Message,
        TimeStamp,
        Hash,
        Stacktrace,
        LogTrigger,
        SessionToken,
        AppVariant,
        AdditionalData;

        /**
         * The key is derived from the constant name, so renaming a constant changes the key that
         * is sent.
         */
        val apiKey: String
            get() = camelToSnakeCase(this.name).toString()
    }

    object OptionalParams {

        const val ADDITIONAL_INFO = "AdditionalInfo"

        /**
         * Enumeration of build data params
         *
         * @property apiKey - `camel to snake case` of the [Build] enum value
         *
         */
        @Keep
        enum class Build {
            AppId,
            Type,
            DeveloperName,
            Platform,
            VersionCode;

            val apiKey: String
                get() = camelToSnakeCase("Build" + this.name)
        }

        /**
         * Enumeration of device data params
         *
         * @property apiKey - `camel to snake case` of the [Device] enum value
         *
         */
        @Keep
        enum class Device {
            Name,
            Model,
            Brand,
            Id,
            Product,
            Locale;

            /**
             * The "Device" prefix keeps Model here apart from MandatoryParams.Model.
             */
            val apiKey: String
                get() = camelToSnakeCase("Device" + this.name)
        }

        /**
         * Enumeration of firmware data params
         *
         * @property apiKey - `camel to snake case` of the [Firmware] enum value
         *
         */
        @Keep
        enum class Firmware {
            SDK,
            Sdk,
            Release,
            Incremental;

            /**
             * The "Firmware" prefix keeps these keys apart from the other groups.
             */
            val apiKey: String
                get() = camelToSnakeCase("Firmware" + this.name)
        }

        /**
         * Enumeration of runtime data params
         *
         * @property apiKey - `camel to snake case` of the [Runtime] enum value
         *
         */
        @Keep
        enum class Runtime {
            MemoryFree,
            MemoryMax,
            MemoryTotal,
            Uptime;

            /**
             * The "Runtime" prefix keeps these keys apart from the other groups.
             */
            val apiKey: String
                get() = camelToSnakeCase("Runtime" + this.name)
        }

        /**
         * Prepares a parameter key with additional information, combining the class name, enum name,
         * and wrapping it within "AdditionalInfo[]".
         *
         * @param en The enum entry to be processed.
         * @return The formatted string containing the enum class name, enum name, and additional information.
         */
        @JvmStatic
        fun getOptParamKey(en: Enum<*>): String {
            // The prefix comes from the class declaring the enum's own class, and the raw constant
            // name is appended without snake-casing, unlike apiKey.
            val enumType: String = en.javaClass.declaringClass.simpleName
            return wrapIntoAdditionalInfo(
                StringBuilder()
                    .append(enumType)
                    .append(en.name).toString()
            )
        }

        /**
         * Wraps the input string within "AdditionalInfo[]".
         *
         * @param param The string to be wrapped.
         * @return The formatted string with additional information.
         */
        @JvmStatic
        fun wrapIntoAdditionalInfo(param: String): String {
            // For example, "X" becomes "AdditionalInfo[X]".
            return StringBuilder()
                .append(ADDITIONAL_INFO)
                .append("[")
                .append(param)
                .append("]")
                .toString()
        }
    }
}
