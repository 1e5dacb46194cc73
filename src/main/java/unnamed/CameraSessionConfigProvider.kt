package unnamed

import android.media.MediaCodec
import android.os.Build
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.adapter.SurfaceConfigOptions
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.camera2.internal.StreamUseCaseUtil
import androidx.camera.core.Logger
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.core.util.Preconditions
import java.util.Collections

/**
 * Mode 0 builds per-surface options, mode 1 collects session configs, and mode 2 and all others
 * need adapter.d to be ready.
 */
class CameraSessionConfigProvider(
    val adapter: SessionConfigAdapter,
    val mode: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? = when (mode.toInt()) {
        0 -> {
            val configsList = mutableListOf<SessionConfig>()
            val useCaseConfigs = mutableListOf<UseCaseConfig<*>>()
            val useCases = adapter.a
            val isPreview = adapter.b
            for (useCase in useCases) {
                configsList.add(SessionConfigAdapter.a(useCase, isPreview))
                useCaseConfigs.add(useCase.i)
            }
            // If any session config has g.c equal to 5, the stream use case map is left empty.
            val map: Map<DeferrableSurface, Any> = run {
                if (configsList.isNotEmpty()) {
                    for (list in configsList) {
                        if (list.g.c == 5) {
                            Logger.f()
                            return@run emptyMap()
                        }
                    }
                }
                val streamUseCaseMap = LinkedHashMap<DeferrableSurface, Any>()
                val targetSurfacesAndUseCasesForStreamUse = StreamUseCaseUtil.a
                val useCaseConfigsLinkedToVideoStabilization = ArrayList(useCaseConfigs)
                var hasCaptureTypeViolation = false
                // Only the first session config carrying the option is used to fill the map
                for (config in configsList) {
                    val useCaseConfigsSame = config.g.b.P.containsKey(targetSurfacesAndUseCasesForStreamUse)
                    // A config that carries the option but does not have exactly one surface stops
                    // the search, and the map stays empty.
                    if (useCaseConfigsSame && config.b().size != 1) {
                        if (Logger.f()) {
                            config.b().size
                        }
                        hasCaptureTypeViolation = true
                        break
                    }
                    if (!config.g.b.P.containsKey(targetSurfacesAndUseCasesForStreamUse)) {
                        continue
                    }
                    // The index walks useCaseConfigs in step with configsList. This works because
                    // both lists got one entry per use case in the same loop.
                    var streamUseCaseConfigIndex = 0
                    for (sessionConfig in configsList) {
                        val useCase = useCaseConfigsLinkedToVideoStabilization[streamUseCaseConfigIndex]
                        // A METERING_REPEATING use case always gets 1L on its first surface.
                        // Preconditions throws if that surface is missing.
                        if (useCase.T() == UseCaseConfigFactory.CaptureType.METERING_REPEATING) {
                            val surfaces = sessionConfig.b()
                            Preconditions.g(
                                !surfaces.isEmpty(),
                                "MeteringRepeating should contain a surface"
                            )
                            streamUseCaseMap[sessionConfig.b()[0]] = 1L
                        } else {
                            val hasStreamUseCase =
                                sessionConfig.g.b.P.containsKey(targetSurfacesAndUseCasesForStreamUse)
                            if (hasStreamUseCase) {
                                val surfaces = sessionConfig.b()
                                if (!surfaces.isEmpty()) {
                                    val surface = sessionConfig.b()[0]
                                    val streamUseCase =
                                        sessionConfig.g.b.a(targetSurfacesAndUseCasesForStreamUse)
                                    streamUseCaseMap[surface] = streamUseCase
                                }
                            }
                        }
                        streamUseCaseConfigIndex++
                    }
                    // Only the first config carrying the option fills the map.
                    break
                }
                if (!hasCaptureTypeViolation) {
                    if (Logger.e("CXCP")) {
                        streamUseCaseMap.toString()
                    }
                }
                streamUseCaseMap
            }
            val videoStabilizationMap = mutableMapOf<DeferrableSurface, Any>()
            for (sessionConfig in configsList) {
                for (surface in sessionConfig.b()) {
                    val optionsBundle = sessionConfig.g.b
                    // An explicit non-null option wins. Otherwise a surface whose j is MediaCodec
                    // gets 1L and every other surface gets 0L.
                    val containsValue = optionsBundle.P.containsKey(Camera2ImplConfig.W)
                    if (containsValue && optionsBundle.a(Camera2ImplConfig.W) != null) {
                        videoStabilizationMap[surface] = optionsBundle.a(Camera2ImplConfig.W)
                    } else {
                        videoStabilizationMap[surface] =
                            if (surface.j == MediaCodec::class.java) 1L else 0L
                    }
                }
            }
            val imageCaptureMap = mutableMapOf<DeferrableSurface, SurfaceConfigOptions>()
            for (useCase in useCases) {
                val config = useCase.i
                // The default of -1 marks the mode as absent and becomes null.
                val imageCaptureMode = (config.g(
                    Camera2ImplConfig.a0,
                    -1
                ) as Number).toInt().takeIf { it != -1 }
                val globalPriority = config.g(Camera2ImplConfig.Y, null)
                val dynamicRangeProfile = config.g(Camera2ImplConfig.Z, null)
                val frameRateRange = config.g(Camera2ImplConfig.d0, null)
                // This option is read only on API 31 and above and is null on older versions.
                val secureResolution = if (Build.VERSION.SDK_INT >= 31) {
                    config.g(Camera2ImplConfig.f0, null)
                } else {
                    null
                }
                // The session config is rebuilt here, so map lookups rely on it yielding the same
                // surfaces as the first pass.
                for (surface in SessionConfigAdapter.a(useCase, isPreview).b()) {
                    val streamUseCase = map[surface] as Long?
                    val videoStabilization = videoStabilizationMap[surface] as Long?
                    if (streamUseCase == null && videoStabilization == null && imageCaptureMode == null &&
                        globalPriority == null && dynamicRangeProfile == null &&
                        frameRateRange == null && secureResolution == null
                    ) {
                    } else {
                        val surfaceConfigOptions = SurfaceConfigOptions(
                            streamUseCase, videoStabilization, imageCaptureMode, globalPriority,
                            dynamicRangeProfile, frameRateRange, secureResolution,
                        )
                        imageCaptureMap[surface] = surfaceConfigOptions
                    }
                }
            }
            imageCaptureMap
        }

        1 -> {
            val validatingBuilder = SessionConfig.ValidatingBuilder()
            for (useCase in adapter.a) {
                val isPreview = adapter.b
                val sessionConfig = SessionConfigAdapter.a(useCase, isPreview)
                validatingBuilder.add(sessionConfig)
            }
            validatingBuilder
        }

        2 -> {
            if (adapter.d.value.c()) adapter.d.value.b()
            else {
                CallbackDispatcher.throwIllegalState("Check failed.")
                null
            }
        }

        else -> {
            val sessionConfigAdapter = adapter
            val sessionConfigLazy = sessionConfigAdapter.e
            if (sessionConfigAdapter.d.value.c()) {
                val sessionConfig = sessionConfigLazy.value
                // When b is non-null, its f() surface is appended after the built surfaces in an
                // unmodifiable list. Otherwise the plain b() list is returned.
                sessionConfig.b.takeIf { it != null }?.let {
                    val surfaces = arrayListOf<DeferrableSurface>()
                    val builtSurfaces = sessionConfigLazy.value.b()
                    surfaces.addAll(builtSurfaces)
                    val inputSurface = it.f()
                    surfaces.add(inputSurface)
                    Collections.unmodifiableList(surfaces)
                } ?: sessionConfigLazy.value.b()
            } else {
                CallbackDispatcher.throwIllegalState("Check failed.")
                null
            }
        }
    }
}
