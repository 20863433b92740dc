/*
 * Decoding, merging and null-to-default helpers for seven pbandk message types: FeedbackConfig,
 * ExtraOutputsConfig, BasicModuleStatistics, OverrunEvent, PanelModuleStatistics, ModeDialLogEntry
 * and SetpointDialLogEntry. Each decoder passes a callback to decoder.readMessage, which invokes
 * it once per known field occurrence with the field number and its parsed value. The callback
 * stores that value in a local variable, and each local starts at its proto3 zero value. The
 * locals then build the immutable message, together with the unknown fields that readMessage
 * returns. Merging takes the scalar values from the second message and concatenates repeated
 * fields and unknown fields; nested messages are merged recursively through plus.
 */
package com.mineza.rees.proto

import pbandk.MessageDecoder

/**
 * A null receiver yields the shared defaultInstance, so callers can read an optional message's
 * fields without null checks.
 */
fun FeedbackConfig?.orDefault(): FeedbackConfig = this ?: FeedbackConfig.defaultInstance

/**
 * If plus is null or a different message type, this is returned unchanged. Otherwise every scalar
 * comes from plus: merging a message with curvature index 2 into one with 5 gives 2. Only the
 * unknown fields of both are kept, with this's first.
 */
internal fun FeedbackConfig.protoMergeImpl(plus: pbandk.Message?): FeedbackConfig {
    val other = plus as? FeedbackConfig ?: return this
    return other.copy(unknownFields = unknownFields + other.unknownFields)
}

/**
 * Any field missing from the input keeps the zero or false value set below.
 */
internal fun FeedbackConfig.Companion.decodeWithImpl(decoder: MessageDecoder): FeedbackConfig {
    var feedbackIsInverted = false
    var feedbackIsParabolic = false
    var feedbackCurvatureIndex = 0
    var feedbackPartialSetpointPcmConfigured = false
    var feedbackPartialSetpointPcm = 0

    // Each occurrence of a field overwrites its local variable, so if field 3 arrives as 4 and
    // then 7, the result holds 7.
    val unknownFields = decoder.readMessage(this) { fieldNumber, value ->
        when(fieldNumber) {
            // The cast assumes the decoder yields the Kotlin type matching the field's proto type;
            // a mismatch throws ClassCastException and aborts decoding.
            1 -> feedbackIsInverted = value as Boolean
            2 -> feedbackIsParabolic = value as Boolean
            3 -> feedbackCurvatureIndex = value as Int
            4 -> feedbackPartialSetpointPcmConfigured = value as Boolean
            5 -> feedbackPartialSetpointPcm = value as Int
            else -> Unit // Ignore unknown fields
        }
    }

    // The builder is called only after readMessage has consumed the whole message, so every local
    // holds its final value.
    return FeedbackConfig(
        feedbackIsInverted = feedbackIsInverted,
        feedbackIsParabolic = feedbackIsParabolic,
        feedbackCurvatureIndex = feedbackCurvatureIndex,
        feedbackPartialSetpointPcmConfigured = feedbackPartialSetpointPcmConfigured,
        feedbackPartialSetpointPcm = feedbackPartialSetpointPcm,
        unknownFields = unknownFields
    )
}

fun ExtraOutputsConfig?.orDefault(): ExtraOutputsConfig = this ?: ExtraOutputsConfig.defaultInstance

/**
 * Scalars and the two flags come from plus, while extraOutputTypes is concatenated with this's
 * entries first: [A] merged with [B, C] gives [A, B, C].
 */
internal fun ExtraOutputsConfig.protoMergeImpl(plus: pbandk.Message?): ExtraOutputsConfig {
    val other = plus as? ExtraOutputsConfig ?: return this
    return other.copy(
        extraOutputTypes = extraOutputTypes + other.extraOutputTypes,
        unknownFields = unknownFields + other.unknownFields
    )
}

internal fun ExtraOutputsConfig.Companion.decodeWithImpl(decoder: MessageDecoder): ExtraOutputsConfig {
    // This stays null until field 1 is seen, so a message without extra output types allocates no
    // builder.
    var extraOutputTypes: pbandk.ListWithSize.Builder<ExtraOutputType>? = null
    var extraOutputFrequencyLimitsConfigured = false
    var extraOutputFrequencyLimitLowPcm = 0
    var extraOutputFrequencyLimitHighPcm = 0
    var extraOutputSetpointPcmConfigured = false
    var extraOutputSetpointPcm = 0

    val unknownFields = decoder.readMessage(this) { fieldNumber, value ->
        when(fieldNumber) {
            // The decoder hands over repeated contents as a Sequence, possibly across several
            // occurrences. Each chunk is appended to the same builder, which keeps the wire order
            // across all chunks.
            1 -> extraOutputTypes = (extraOutputTypes ?: pbandk.ListWithSize.Builder()).apply { this += value as kotlin.sequences.Sequence<ExtraOutputType> }
            2 -> extraOutputFrequencyLimitsConfigured = value as Boolean
            3 -> extraOutputFrequencyLimitLowPcm = value as Int
            4 -> extraOutputFrequencyLimitHighPcm = value as Int
            5 -> extraOutputSetpointPcmConfigured = value as Boolean
            6 -> extraOutputSetpointPcm = value as Int
            else -> Unit // Ignore unknown fields
        }
    }

    // fixed freezes the accumulated builder into the message's list; a null builder means field 1
    // never appeared.
    return ExtraOutputsConfig(
        extraOutputTypes = pbandk.ListWithSize.Builder.fixed(extraOutputTypes),
        extraOutputFrequencyLimitsConfigured = extraOutputFrequencyLimitsConfigured,
        extraOutputFrequencyLimitLowPcm = extraOutputFrequencyLimitLowPcm,
        extraOutputFrequencyLimitHighPcm = extraOutputFrequencyLimitHighPcm,
        extraOutputSetpointPcmConfigured = extraOutputSetpointPcmConfigured,
        extraOutputSetpointPcm = extraOutputSetpointPcm,
        unknownFields = unknownFields
    )
}

fun BasicModuleStatistics?.orDefault(): BasicModuleStatistics = this ?: BasicModuleStatistics.defaultInstance

/**
 * The counters come from plus, so statistics are replaced rather than summed.
 */
internal fun BasicModuleStatistics.protoMergeImpl(plus: pbandk.Message?): BasicModuleStatistics {
    val other = plus as? BasicModuleStatistics ?: return this
    // If this has an overrun value, it is merged with plus's through plus: when plus's value is
    // null, this's is kept, and otherwise plus's counts and timestamp win. If this has none,
    // plus's value is taken, even if it is null. Example: this with counts 3 and plus without an
    // overrun gives counts 3.
    return other.copy(
        last0pctOverrun = last0pctOverrun?.plus(other.last0pctOverrun) ?: other.last0pctOverrun,
        last100pctOverrun = last100pctOverrun?.plus(other.last100pctOverrun) ?: other.last100pctOverrun,
        unknownFields = unknownFields + other.unknownFields
    )
}

internal fun BasicModuleStatistics.Companion.decodeWithImpl(decoder: MessageDecoder): BasicModuleStatistics {
    var powerCycleCount = 0
    var motion0pctStartCount = 0
    var motion100pctStartCount = 0
    var poweredTimeSeconds = 0
    var motorRunning0pctSeconds = 0
    var motorRunning100pctSeconds = 0
    var relay0pctSwitchCount = 0
    var relay100pctSwitchCount = 0
    var relaySafetySwitchCount = 0
    var relayExtra1SwitchCount = 0
    var relayExtra2SwitchCount = 0
    var adjusted0pctCount = 0
    var adjusted100pctCount = 0
    var adjusted0pctLastTimestamp = 0
    var adjusted100pctLastTimestamp = 0
    // Nested messages start as null rather than a default instance, so an absent field stays
    // distinguishable from one sent with all-zero values.
    var last0pctOverrun: OverrunEvent? = null
    var last100pctOverrun: OverrunEvent? = null

    val unknownFields = decoder.readMessage(this) { fieldNumber, value ->
        when(fieldNumber) {
            1 -> powerCycleCount = value as Int
            2 -> motion0pctStartCount = value as Int
            3 -> motion100pctStartCount = value as Int
            4 -> poweredTimeSeconds = value as Int
            5 -> motorRunning0pctSeconds = value as Int
            6 -> motorRunning100pctSeconds = value as Int
            7 -> relay0pctSwitchCount = value as Int
            8 -> relay100pctSwitchCount = value as Int
            9 -> relaySafetySwitchCount = value as Int
            10 -> relayExtra1SwitchCount = value as Int
            11 -> relayExtra2SwitchCount = value as Int
            12 -> adjusted0pctCount = value as Int
            13 -> adjusted100pctCount = value as Int
            14 -> adjusted0pctLastTimestamp = value as Int
            15 -> adjusted100pctLastTimestamp = value as Int
            // A repeated occurrence replaces the earlier nested message instead of merging into
            // it, so only the last one survives.
            16 -> last0pctOverrun = value as OverrunEvent?
            17 -> last100pctOverrun = value as OverrunEvent?
            else -> Unit // Ignore unknown fields
        }
    }

    // The two overrun fields are passed through as they are and may be null.
    return BasicModuleStatistics(
        powerCycleCount = powerCycleCount,
        motion0pctStartCount = motion0pctStartCount,
        motion100pctStartCount = motion100pctStartCount,
        poweredTimeSeconds = poweredTimeSeconds,
        motorRunning0pctSeconds = motorRunning0pctSeconds,
        motorRunning100pctSeconds = motorRunning100pctSeconds,
        relay0pctSwitchCount = relay0pctSwitchCount,
        relay100pctSwitchCount = relay100pctSwitchCount,
        relaySafetySwitchCount = relaySafetySwitchCount,
        relayExtra1SwitchCount = relayExtra1SwitchCount,
        relayExtra2SwitchCount = relayExtra2SwitchCount,
        adjusted0pctCount = adjusted0pctCount,
        adjusted100pctCount = adjusted100pctCount,
        adjusted0pctLastTimestamp = adjusted0pctLastTimestamp,
        adjusted100pctLastTimestamp = adjusted100pctLastTimestamp,
        last0pctOverrun = last0pctOverrun,
        last100pctOverrun = last100pctOverrun,
        unknownFields = unknownFields
    )
}

fun OverrunEvent?.orDefault(): OverrunEvent = this ?: OverrunEvent.defaultInstance

/**
 * Both fields come from plus; only the unknown fields of the two messages are combined.
 */
internal fun OverrunEvent.protoMergeImpl(plus: pbandk.Message?): OverrunEvent {
    val other = plus as? OverrunEvent ?: return this
    return other.copy(unknownFields = unknownFields + other.unknownFields)
}

/**
 * An OverrunEvent with neither field present decodes to counts 0 and timestamp 0.
 */
internal fun OverrunEvent.Companion.decodeWithImpl(decoder: MessageDecoder): OverrunEvent {
    var counts = 0
    var timestamp = 0

    val unknownFields = decoder.readMessage(this) { fieldNumber, value ->
        when(fieldNumber) {
            1 -> counts = value as Int
            2 -> timestamp = value as Int
            else -> Unit // Ignore unknown fields
        }
    }

    return OverrunEvent(
        counts = counts,
        timestamp = timestamp,
        unknownFields = unknownFields
    )
}

fun PanelModuleStatistics?.orDefault(): PanelModuleStatistics = this ?: PanelModuleStatistics.defaultInstance

internal fun PanelModuleStatistics.protoMergeImpl(plus: pbandk.Message?): PanelModuleStatistics {
    val other = plus as? PanelModuleStatistics ?: return this
    // Both dial logs are appended in order, this's entries before plus's, so merging two
    // statistics snapshots lengthens the logs. The counters are taken from plus.
    return other.copy(
        modeDialPositions = modeDialPositions + other.modeDialPositions,
        setpointDialPositions = setpointDialPositions + other.setpointDialPositions,
        unknownFields = unknownFields + other.unknownFields
    )
}

internal fun PanelModuleStatistics.Companion.decodeWithImpl(decoder: MessageDecoder): PanelModuleStatistics {
    var powerCycleCount = 0
    var poweredTimeSeconds = 0
    var motorCommanded0pctSeconds = 0
    var motorCommanded100pctSeconds = 0
    var relay0pctSwitchCount = 0
    var relay100pctSwitchCount = 0
    var relaySafetySwitchCount = 0
    var relayExtra3SwitchCount = 0
    var relayExtra4SwitchCount = 0
    var climatePc0pctActiveSeconds = 0
    var climatePc100pctActiveSeconds = 0
    // Both log builders stay null until their field appears, and each is fixed into a list only
    // after decoding finishes.
    var modeDialPositions: pbandk.ListWithSize.Builder<ModeDialLogEntry>? = null
    var setpointDialPositions: pbandk.ListWithSize.Builder<SetpointDialLogEntry>? = null

    val unknownFields = decoder.readMessage(this) { fieldNumber, value ->
        when(fieldNumber) {
            1 -> powerCycleCount = value as Int
            2 -> poweredTimeSeconds = value as Int
            3 -> motorCommanded0pctSeconds = value as Int
            4 -> motorCommanded100pctSeconds = value as Int
            5 -> relay0pctSwitchCount = value as Int
            6 -> relay100pctSwitchCount = value as Int
            7 -> relaySafetySwitchCount = value as Int
            8 -> relayExtra3SwitchCount = value as Int
            9 -> relayExtra4SwitchCount = value as Int
            10 -> climatePc0pctActiveSeconds = value as Int
            11 -> climatePc100pctActiveSeconds = value as Int
            // Every occurrence of field 12 or 13 adds its entries to the end of the matching
            // builder, so log order follows the order on the wire.
            12 -> modeDialPositions = (modeDialPositions ?: pbandk.ListWithSize.Builder()).apply { this += value as kotlin.sequences.Sequence<ModeDialLogEntry> }
            13 -> setpointDialPositions = (setpointDialPositions ?: pbandk.ListWithSize.Builder()).apply { this += value as kotlin.sequences.Sequence<SetpointDialLogEntry> }
            else -> Unit // Ignore unknown fields
        }
    }

    // Absent log fields reach fixed as null builders.
    return PanelModuleStatistics(
        powerCycleCount = powerCycleCount,
        poweredTimeSeconds = poweredTimeSeconds,
        motorCommanded0pctSeconds = motorCommanded0pctSeconds,
        motorCommanded100pctSeconds = motorCommanded100pctSeconds,
        relay0pctSwitchCount = relay0pctSwitchCount,
        relay100pctSwitchCount = relay100pctSwitchCount,
        relaySafetySwitchCount = relaySafetySwitchCount,
        relayExtra3SwitchCount = relayExtra3SwitchCount,
        relayExtra4SwitchCount = relayExtra4SwitchCount,
        climatePc0pctActiveSeconds = climatePc0pctActiveSeconds,
        climatePc100pctActiveSeconds = climatePc100pctActiveSeconds,
        modeDialPositions = pbandk.ListWithSize.Builder.fixed(modeDialPositions),
        setpointDialPositions = pbandk.ListWithSize.Builder.fixed(setpointDialPositions),
        unknownFields = unknownFields
    )
}

fun ModeDialLogEntry?.orDefault(): ModeDialLogEntry = this ?: ModeDialLogEntry.defaultInstance

/**
 * Mode and timestamp come from plus.
 */
internal fun ModeDialLogEntry.protoMergeImpl(plus: pbandk.Message?): ModeDialLogEntry {
    val other = plus as? ModeDialLogEntry ?: return this
    return other.copy(unknownFields = unknownFields + other.unknownFields)
}

internal fun ModeDialLogEntry.Companion.decodeWithImpl(decoder: MessageDecoder): ModeDialLogEntry {
    // An absent mode field decodes to the PanelMode for wire value 0, the proto3 default for an
    // enum field.
    var mode = PanelMode.fromValue(0)
    var timestamp = 0

    val unknownFields = decoder.readMessage(this) { fieldNumber, value ->
        when(fieldNumber) {
            // The decoder supplies the enum as a PanelMode instance, not as a raw number.
            1 -> mode = value as PanelMode
            2 -> timestamp = value as Int
            else -> Unit // Ignore unknown fields
        }
    }

    return ModeDialLogEntry(
        mode = mode,
        timestamp = timestamp,
        unknownFields = unknownFields
    )
}

fun SetpointDialLogEntry?.orDefault(): SetpointDialLogEntry = this ?: SetpointDialLogEntry.defaultInstance

/**
 * Percentage and timestamp come from plus; only the unknown fields are combined.
 */
internal fun SetpointDialLogEntry.protoMergeImpl(plus: pbandk.Message?): SetpointDialLogEntry {
    val other = plus as? SetpointDialLogEntry ?: return this
    return other.copy(unknownFields = unknownFields + other.unknownFields)
}

/**
 * As with the other entries, a field that occurs twice keeps its last value, and a missing field
 * stays 0.
 */
internal fun SetpointDialLogEntry.Companion.decodeWithImpl(decoder: MessageDecoder): SetpointDialLogEntry {
    var percentage = 0
    var timestamp = 0

    val unknownFields = decoder.readMessage(this) { fieldNumber, value ->
        when(fieldNumber) {
            1 -> percentage = value as Int
            2 -> timestamp = value as Int
            else -> Unit // Ignore unknown fields
        }
    }

    return SetpointDialLogEntry(
        percentage = percentage,
        timestamp = timestamp,
        unknownFields = unknownFields
    )
}
