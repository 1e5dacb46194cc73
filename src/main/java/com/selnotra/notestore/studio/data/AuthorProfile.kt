package com.selnotra.notestore.studio.data

/** An author's profile and verification documents as the Studio server keeps them. */
data class AuthorProfile(
    val name: String = "",
    val email: String = "",
    val mobile: String = "",
    val education: String = "",
    val description: String = "",
    val designation: String = "",
    val address: String = "",
    val bankAccount: String = "",
    val aadhar: String = "",
    val pan: String = "",
    val certificate: String = "",
    val isAuthorVerified: Boolean = false,
    val profileImage: String = "",
    val verificationStatus: String = "none",
    val verificationRejectReason: String = "",
    /** Uploaded sides of the identity document the verification screen asks for. */
    val documentFront: String = "",
    val documentBack: String = "",
    /** Social links the public author page lists. */
    val website: String = "",
    val twitter: String = "",
    val facebook: String = "",
) {
    val displayName: String get() = name
    val avatarUrl: String? get() = profileImage.takeIf { hasValue(it) }?.let { StudioApi.imageUrl(it) }

    fun hasDocument(): Boolean = hasValue(aadhar) || hasValue(pan) || hasValue(certificate)

    companion object {
        /** A document or field counts when it is not blank and not the server's "null" placeholder. */
        fun hasValue(value: String?): Boolean = StudioBook.isUsable(value)

        fun isUsable(url: String?): Boolean = hasValue(url)
    }
}
