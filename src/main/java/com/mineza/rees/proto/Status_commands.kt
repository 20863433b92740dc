/*
 * Decodes and merges the status command protocol messages, with pbandk reading the wire format.
 * Each message type gets three helpers. The first is a decoder whose callback receives each
 * decoded field from MessageDecoder.readMessage and stores it in a local. The second is an
 * orDefault that turns null into the type's default instance. The third is a merge that folds a
 * second message of the same type into this one. StatusCommand holds at most one of the request or
 * response messages as its command, and every merge carries the unknownFields of both sides
 * forward.
 */
package com.mineza.rees.proto

import pbandk.Message
import pbandk.MessageDecoder

@Suppress("DEPRECATION")
internal fun StatusCommand.Companion.decodeWithImpl(u: MessageDecoder): StatusCommand {
    // Stays null when none of fields 1 to 8 appears, which gives a StatusCommand with no command.
    // Only one case is kept, so if the input carries several of these fields, the one the callback
    // sees last wins.
    var command: StatusCommand.Command<*>? = null

    // The callback runs once per decoded field. Each branch only casts fieldValue to the type
    // matching its field number and wraps it; numbers outside 1 to 8 match no branch and leave
    // command alone.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Odd numbers hold requests and even numbers the matching responses: 1 and 2
            // statistics, 3 and 4 basic state, 5 and 6 panel state, 7 and 8 position.
            1 -> command = StatusCommand.Command.GetStatisticsRequest(fieldValue as GetStatisticsRequest)
            2 -> command = StatusCommand.Command.GetStatisticsResponse(fieldValue as GetStatisticsResponse)
            3 -> command = StatusCommand.Command.GetBasicStateRequest(fieldValue as GetBasicStateRequest)
            4 -> command = StatusCommand.Command.GetBasicStateResponse(fieldValue as GetBasicStateResponse)
            5 -> command = StatusCommand.Command.GetPanelStateRequest(fieldValue as GetPanelStateRequest)
            6 -> command = StatusCommand.Command.GetPanelStateResponse(fieldValue as GetPanelStateResponse)
            7 -> command = StatusCommand.Command.GetPositionRequest(fieldValue as GetPositionRequest)
            8 -> command = StatusCommand.Command.GetPositionResponse(fieldValue as GetPositionResponse)
        }
    }

    // unknownFields is the map readMessage returns beside the work done by the callback.
    return StatusCommand(command, unknownFields)
}

/**
 * Lets callers treat a missing StatusCommand as the default one without a null check.
 */
@Suppress("DEPRECATION")
internal fun StatusCommand?.orDefault(): StatusCommand =
    this ?: StatusCommand.defaultInstance

/**
 * Returns this unchanged when plus is null or another message type; otherwise only command and
 * unknownFields are worked out from both sides.
 */
internal fun StatusCommand.protoMergeImpl(plus: Message?): StatusCommand =
    (plus as? StatusCommand)?.let {
        // The merge only goes deeper when both sides hold the same case, and then the two inner
        // messages are combined with their own plus. When the cases differ or one side is empty,
        // plus's command wins and this one is kept only if plus has none. For example, this
        // GetStatisticsRequest with plus GetPositionRequest yields the GetPositionRequest.
        val command = command.let { curOneof ->
                when {
                    curOneof is StatusCommand.Command.GetStatisticsRequest && it.command is StatusCommand.Command.GetStatisticsRequest ->
                        StatusCommand.Command.GetStatisticsRequest(curOneof.value + it.command.value)
                    curOneof is StatusCommand.Command.GetStatisticsResponse && it.command is StatusCommand.Command.GetStatisticsResponse ->
                        StatusCommand.Command.GetStatisticsResponse(curOneof.value + it.command.value)
                    curOneof is StatusCommand.Command.GetBasicStateRequest && it.command is StatusCommand.Command.GetBasicStateRequest ->
                        StatusCommand.Command.GetBasicStateRequest(curOneof.value + it.command.value)
                    curOneof is StatusCommand.Command.GetBasicStateResponse && it.command is StatusCommand.Command.GetBasicStateResponse ->
                        StatusCommand.Command.GetBasicStateResponse(curOneof.value + it.command.value)
                    curOneof is StatusCommand.Command.GetPanelStateRequest && it.command is StatusCommand.Command.GetPanelStateRequest ->
                        StatusCommand.Command.GetPanelStateRequest(curOneof.value + it.command.value)
                    curOneof is StatusCommand.Command.GetPanelStateResponse && it.command is StatusCommand.Command.GetPanelStateResponse ->
                        StatusCommand.Command.GetPanelStateResponse(curOneof.value + it.command.value)
                    curOneof is StatusCommand.Command.GetPositionRequest && it.command is StatusCommand.Command.GetPositionRequest ->
                        StatusCommand.Command.GetPositionRequest(curOneof.value + it.command.value)
                    curOneof is StatusCommand.Command.GetPositionResponse && it.command is StatusCommand.Command.GetPositionResponse ->
                        StatusCommand.Command.GetPositionResponse(curOneof.value + it.command.value)
                    else -> it.command ?: curOneof
                }
            }

        // it.copy starts from plus, so any other field comes from plus. Unknown fields are
        // combined; where both hold the same field number, plus's entry replaces this message's.
        it.copy(command, unknownFields + it.unknownFields)
    } ?: this

/**
 * A message with no declared fields decodes to just its unknown fields, so the callback has
 * nothing to store.
 */
@Suppress("DEPRECATION")
internal fun GetStatisticsRequest.Companion.decodeWithImpl(u: MessageDecoder): GetStatisticsRequest {

    val unknownFields = u.readMessage(this) { _, _ ->  }

    return GetStatisticsRequest(unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetStatisticsRequest?.orDefault(): GetStatisticsRequest =
    this ?: GetStatisticsRequest.defaultInstance

/**
 * With unknown fields as the only content, copying this instead of plus gives the same result.
 */
internal fun GetStatisticsRequest.protoMergeImpl(plus: Message?): GetStatisticsRequest =
    (plus as? GetStatisticsRequest)?.let {
        copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

@Suppress("DEPRECATION")
internal fun GetStatisticsResponse.Companion.decodeWithImpl(u: MessageDecoder): GetStatisticsResponse {
    // Both nested messages stay null when absent from the input, so the response can carry either
    // section, both or neither.
    var basic: BasicModuleStatistics? = null
    var panel: PanelModuleStatistics? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the local rather than merging into the earlier value.
            1 -> basic = fieldValue as BasicModuleStatistics
            2 -> panel = fieldValue as PanelModuleStatistics
        }
    }

    return GetStatisticsResponse(basic, panel, unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetStatisticsResponse?.orDefault(): GetStatisticsResponse =
    this ?: GetStatisticsResponse.defaultInstance

internal fun GetStatisticsResponse.protoMergeImpl(plus: Message?): GetStatisticsResponse =
    (plus as? GetStatisticsResponse)?.let {
        // A nested field is merged deeply only when this side has it; when this side is null, the
        // value comes straight from plus, which may itself be null.
        it.copy(
            basic = basic?.plus(it.basic) ?: it.basic,
            panel = panel?.plus(it.panel) ?: it.panel,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

@Suppress("DEPRECATION")
internal fun GetBasicStateRequest.Companion.decodeWithImpl(u: MessageDecoder): GetBasicStateRequest {

    val unknownFields = u.readMessage(this) { _, _ ->  }

    return GetBasicStateRequest(unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetBasicStateRequest?.orDefault(): GetBasicStateRequest =
    this ?: GetBasicStateRequest.defaultInstance

internal fun GetBasicStateRequest.protoMergeImpl(plus: Message?): GetBasicStateRequest =
    (plus as? GetBasicStateRequest)?.let {
        copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

@Suppress("DEPRECATION")
internal fun GetBasicStateResponse.Companion.decodeWithImpl(u: MessageDecoder): GetBasicStateResponse {
    // Starts at the enum's value for 0, so a response without field 1 decodes to that value
    // instead of null.
    var adjustmentState = AdjustmentState.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> adjustmentState = fieldValue as AdjustmentState
        }
    }

    return GetBasicStateResponse(adjustmentState, unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetBasicStateResponse?.orDefault(): GetBasicStateResponse =
    this ?: GetBasicStateResponse.defaultInstance

internal fun GetBasicStateResponse.protoMergeImpl(plus: Message?): GetBasicStateResponse =
    (plus as? GetBasicStateResponse)?.let {
        // adjustmentState is taken from plus as it stands, even when plus holds the value for 0;
        // only unknownFields are combined from both sides.
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

@Suppress("DEPRECATION")
internal fun GetPanelStateRequest.Companion.decodeWithImpl(u: MessageDecoder): GetPanelStateRequest {

    val unknownFields = u.readMessage(this) { _, _ ->  }

    return GetPanelStateRequest(unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetPanelStateRequest?.orDefault(): GetPanelStateRequest =
    this ?: GetPanelStateRequest.defaultInstance

internal fun GetPanelStateRequest.protoMergeImpl(plus: Message?): GetPanelStateRequest =
    (plus as? GetPanelStateRequest)?.let {
        copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

@Suppress("DEPRECATION")
internal fun GetPanelStateResponse.Companion.decodeWithImpl(u: MessageDecoder): GetPanelStateResponse {
    // Remains false when field 1 is absent from the input.
    var isPresent: Boolean = false

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> isPresent = fieldValue as Boolean
        }
    }

    return GetPanelStateResponse(isPresent, unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetPanelStateResponse?.orDefault(): GetPanelStateResponse =
    this ?: GetPanelStateResponse.defaultInstance

internal fun GetPanelStateResponse.protoMergeImpl(plus: Message?): GetPanelStateResponse =
    (plus as? GetPanelStateResponse)?.let {
        // isPresent comes from plus whatever its value, so merging a false over a true gives
        // false.
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this


@Suppress("DEPRECATION")
internal fun GetPositionRequest.Companion.decodeWithImpl(u: MessageDecoder): GetPositionRequest {

    // The position request, like the other requests, carries no declared fields.
    val unknownFields = u.readMessage(this) { _, _ ->  }

    return GetPositionRequest(unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetPositionRequest?.orDefault(): GetPositionRequest =
    this ?: GetPositionRequest.defaultInstance

internal fun GetPositionRequest.protoMergeImpl(plus: Message?): GetPositionRequest =
    (plus as? GetPositionRequest)?.let {
        copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

@Suppress("DEPRECATION")
internal fun GetPositionResponse.Companion.decodeWithImpl(u: MessageDecoder): GetPositionResponse {
    // All three keep these defaults when their fields are absent, so an empty response decodes as
    // isValid false with both positions 0.
    var isValid: Boolean = false
    var currentPosition: Int = 0
    var maxPosition: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A field number repeated in the input overwrites its earlier value, so the last one
            // read wins.
            1 -> isValid = fieldValue as Boolean
            2 -> currentPosition = fieldValue as Int
            3 -> maxPosition = fieldValue as Int
        }
    }

    return GetPositionResponse(isValid, currentPosition, maxPosition, unknownFields)
}

@Suppress("DEPRECATION")
internal fun GetPositionResponse?.orDefault(): GetPositionResponse =
    this ?: GetPositionResponse.defaultInstance

internal fun GetPositionResponse.protoMergeImpl(plus: Message?): GetPositionResponse =
    (plus as? GetPositionResponse)?.let {
        // All three scalars come from plus. For example, this (true, 5, 10) merged with plus
        // (false, 0, 10) gives (false, 0, 10).
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
