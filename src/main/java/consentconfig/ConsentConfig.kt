package consentconfig

interface ConsentConfig {
    /** Days between two ePrivacy consent requests. */
    val ePrivacyFrequency: Int
}

data class ConsentConfigData(override val ePrivacyFrequency: Int) : ConsentConfig
