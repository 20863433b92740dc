/*
 * Supplies the merge, decode and null-default helpers for the clone command messages and the
 * config import and export requests and responses they can carry. Each decodeWithImpl walks the
 * wire fields through MessageDecoder.readMessage and builds an immutable message from local
 * variables. Each protoMergeImpl copies the other message, merging nested config messages and the
 * oneof case where both sides hold one. Each orDefault swaps null for the type's defaultInstance.
 */
package com.mineza.rees.proto

import pbandk.Message
import pbandk.MessageDecoder

/**
 * Lets callers read fields without null checks, since a null receiver gives the shared default
 * instance.
 */
fun CloneCommand?.orDefault() = this ?: CloneCommand.defaultInstance

/**
 * If plus is null or of another message type, the safe cast fails and this is returned unchanged;
 * otherwise fields not named in copy come from plus.
 */
internal fun CloneCommand.protoMergeImpl(plus: Message?): CloneCommand = (plus as? CloneCommand)?.let {
    it.copy(
        // Same oneof case on both sides merges the values, otherwise the other side's case wins
        command = when {
            command is CloneCommand.Command.ImportConfigRequest && it.command is CloneCommand.Command.ImportConfigRequest ->
                CloneCommand.Command.ImportConfigRequest(command.value + it.command.value)
            command is CloneCommand.Command.ImportConfigResponse && it.command is CloneCommand.Command.ImportConfigResponse ->
                CloneCommand.Command.ImportConfigResponse(command.value + it.command.value)
            command is CloneCommand.Command.ExportConfigRequest && it.command is CloneCommand.Command.ExportConfigRequest ->
                CloneCommand.Command.ExportConfigRequest(command.value + it.command.value)
            // If plus has no case set, this one's case is kept; if only this one is unset, or the
            // cases differ, the case from plus is used, so an ExportConfigRequest merged with an
            // ImportConfigResponse becomes the ImportConfigResponse.
            command is CloneCommand.Command.ExportConfigResponse && it.command is CloneCommand.Command.ExportConfigResponse ->
                CloneCommand.Command.ExportConfigResponse(command.value + it.command.value)
            else ->
                it.command ?: command
        },
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * The command stays null when none of fields 1 to 4 is present, giving a message with no oneof
 * case.
 */
internal fun CloneCommand.Companion.decodeWithImpl(u: MessageDecoder): CloneCommand {
    var command: CloneCommand.Command<*>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            // A later occurrence of any of these fields replaces the earlier one, so the last
            // command case on the wire decides the result.
            1 -> command = CloneCommand.Command.ImportConfigRequest(_fieldValue as ImportConfigRequest)
            2 -> command = CloneCommand.Command.ImportConfigResponse(_fieldValue as ImportConfigResponse)
            3 -> command = CloneCommand.Command.ExportConfigRequest(_fieldValue as ExportConfigRequest)
            4 -> command = CloneCommand.Command.ExportConfigResponse(_fieldValue as ExportConfigResponse)
        }
    }
    // Field numbers not matched above are not stored here; they are among the unknownFields that
    // readMessage returns.
    return CloneCommand(command, unknownFields)
}

fun ImportConfigRequest?.orDefault() = this ?: ImportConfigRequest.defaultInstance

/**
 * endstopDistance comes from plus through copy, so the other side's value wins even when it is 0.
 */
internal fun ImportConfigRequest.protoMergeImpl(plus: Message?): ImportConfigRequest = (plus as? ImportConfigRequest)?.let {
    it.copy(
        feedbackConfig = feedbackConfig?.plus(it.feedbackConfig) ?: it.feedbackConfig,
        extraOutputsConfig = extraOutputsConfig?.plus(it.extraOutputsConfig) ?: it.extraOutputsConfig,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

internal fun ImportConfigRequest.Companion.decodeWithImpl(u: MessageDecoder): ImportConfigRequest {
    // These start values stand when a field is absent from the input, so 0 and null mean the field
    // was not read.
    var endstopDistance = 0
    var feedbackConfig: FeedbackConfig? = null
    var extraOutputsConfig: ExtraOutputsConfig? = null

    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> endstopDistance = _fieldValue as Int
            2 -> feedbackConfig = _fieldValue as FeedbackConfig
            3 -> extraOutputsConfig = _fieldValue as ExtraOutputsConfig
        }
    }
    return ImportConfigRequest(endstopDistance, feedbackConfig, extraOutputsConfig, unknownFields)
}

fun ImportConfigResponse?.orDefault() = this ?: ImportConfigResponse.defaultInstance

/**
 * ok is taken from plus by copy, so merging ok=true with ok=false gives false.
 */
internal fun ImportConfigResponse.protoMergeImpl(plus: Message?): ImportConfigResponse = (plus as? ImportConfigResponse)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

internal fun ImportConfigResponse.Companion.decodeWithImpl(u: MessageDecoder): ImportConfigResponse {
    var ok = false

    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> ok = _fieldValue as Boolean
        }
    }
    return ImportConfigResponse(ok, unknownFields)
}

fun ExportConfigRequest?.orDefault() = this ?: ExportConfigRequest.defaultInstance

internal fun ExportConfigRequest.protoMergeImpl(plus: Message?): ExportConfigRequest = (plus as? ExportConfigRequest)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

internal fun ExportConfigRequest.Companion.decodeWithImpl(u: MessageDecoder): ExportConfigRequest {
    // No known fields: everything read goes to unknownFields
    val unknownFields = u.readMessage(this) { _, _ -> }
    return ExportConfigRequest(unknownFields)
}

fun ExportConfigResponse?.orDefault() = this ?: ExportConfigResponse.defaultInstance

internal fun ExportConfigResponse.protoMergeImpl(plus: Message?): ExportConfigResponse = (plus as? ExportConfigResponse)?.let {
    it.copy(
        feedbackConfig = feedbackConfig?.plus(it.feedbackConfig) ?: it.feedbackConfig,
        extraOutputsConfig = extraOutputsConfig?.plus(it.extraOutputsConfig) ?: it.extraOutputsConfig,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

internal fun ExportConfigResponse.Companion.decodeWithImpl(u: MessageDecoder): ExportConfigResponse {
    var ok = false
    var endstopDistance = 0
    var feedbackConfig: FeedbackConfig? = null
    var extraOutputsConfig: ExtraOutputsConfig? = null

    // Casts assume the decoder yields the type declared for each field number.
    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> ok = _fieldValue as Boolean
            2 -> endstopDistance = _fieldValue as Int
            3 -> feedbackConfig = _fieldValue as FeedbackConfig
            4 -> extraOutputsConfig = _fieldValue as ExtraOutputsConfig
        }
    }
    return ExportConfigResponse(ok, endstopDistance, feedbackConfig, extraOutputsConfig, unknownFields)
}
