package com.selnotra.notestore.reader

import com.selnotra.notestore.R

/**
 * Narrator presets shown in the listen panel.
 */
object ListenNarrators {

    data class Preset(
        val id: String,
        val slot: Int,
        val pitch: Float = 1f,
        val rateMul: Float = 1f,
        val cloud: Boolean,
        val label: String,
        val labelRes: Int,
        val hintRes: Int,
        /** TTS engine name for this preset. */
        val engine: String = "",
        /** Marks the featured preset. */
        val featured: Boolean = false
    )

    val devicePresets: List<Preset> = listOf(
        Preset(
            "device", -1, cloud = false, label = "Phone",
            labelRes = R.string.listen_presets_dev_phone,
            hintRes = R.string.listen_presets_dev_phone_hint
        ),
        Preset(
            "google", -1, cloud = false, label = "Google",
            labelRes = R.string.listen_presets_dev_google,
            hintRes = R.string.listen_presets_dev_google_hint
        )
    )

    val cloudPresets: List<Preset> = listOf(
        Preset(
            "gemini", -1, cloud = true, label = "Natural",
            labelRes = R.string.listen_presets_natural,
            hintRes = R.string.listen_presets_natural_hint,
            engine = "gemini",
            featured = true
        ),
        Preset(
            "soft", 0, cloud = true, label = "Soft",
            labelRes = R.string.listen_presets_soft, hintRes = R.string.listen_presets_soft_hint,
            engine = "neural2"
        ),
        Preset(
            "clear", 1, cloud = true, label = "Clear",
            labelRes = R.string.listen_presets_clear, hintRes = R.string.listen_presets_clear_hint,
            engine = "neural2"
        ),
        Preset(
            "warm", 2, cloud = true, label = "Warm",
            labelRes = R.string.listen_presets_warm, hintRes = R.string.listen_presets_warm_hint,
            engine = "neural2"
        ),
        Preset(
            "bright", 3, cloud = true, label = "Bright",
            labelRes = R.string.listen_presets_bright, hintRes = R.string.listen_presets_bright_hint,
            engine = "neural2"
        ),
        Preset(
            "auto", -1, cloud = true, label = "Balanced",
            labelRes = R.string.listen_presets_balanced, hintRes = R.string.listen_presets_balanced_hint,
            engine = "neural2"
        )
    )

    val allPresets: ArrayList<Preset> = ArrayList(devicePresets + cloudPresets)

    val presetList: ArrayList<Preset> = allPresets

    fun findPreset(id: String, listenAi: Boolean): Preset {
        val key = id.ifBlank { if (listenAi) "soft" else "device" }
        val isAuto = key == "auto"
        if (isAuto && !listenAi) return devicePresets.first()
        return presetList.firstOrNull { it.id == key } ?: devicePresets.first()
    }

    fun engineFor(id: String): String =
        findPreset(id, true).engine.ifBlank { "neural2" }
}
