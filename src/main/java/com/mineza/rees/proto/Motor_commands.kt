/*
 * Decodes and merges three generated protobuf message types on top of pbandk: a motor command
 * carrying either a set-motion request or a set-motion response, plus the request and response
 * themselves. Each decoder walks fields through MessageDecoder.readMessage and builds the message
 * from the values it recorded and the unknown fields it returned. Each merge combines this message
 * with a later one of the same type. The orDefault helpers swap null for the shared default
 * instance.
 */
package com.mineza.rees.proto

/**
 * Field numbers 1 and 2 form a oneof, so both assign the same variable: if both appear in the
 * input, whichever comes last wins.
 */
internal fun MotorCommand.Companion.decodeWithImpl(u: pbandk.MessageDecoder): com.mineza.rees.proto.MotorCommand {
    var command: com.mineza.rees.proto.MotorCommand.Command<*>? = null

    val unknownFields = u.readMessage(com.mineza.rees.proto.MotorCommand.Companion) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> command = com.mineza.rees.proto.MotorCommand.Command.SetMotionRequest(value as com.mineza.rees.proto.MotorSetMotionRequest)
            2 -> command = com.mineza.rees.proto.MotorCommand.Command.SetMotionResponse(value as com.mineza.rees.proto.MotorSetMotionResponse)
        }
    }

    // command stays null when neither field 1 nor field 2 was present.
    return com.mineza.rees.proto.MotorCommand(command, unknownFields)
}

/**
 * Returns this unchanged when plus is null or another message type.
 */
internal fun MotorCommand.protoMergeImpl(plus: pbandk.Message?): com.mineza.rees.proto.MotorCommand = (plus as? com.mineza.rees.proto.MotorCommand)?.let {
    // When both sides hold the same variant, their inner messages are merged with plus. Otherwise
    // plus's command is taken, falling back to this command only when plus has none. For example,
    // this=Request and plus=Response gives Response, while this=Request and plus=null gives
    // Request. Unknown fields from plus replace same-numbered ones here.
    it.copy(
        command = (if (command is com.mineza.rees.proto.MotorCommand.Command.SetMotionRequest && it.command is com.mineza.rees.proto.MotorCommand.Command.SetMotionRequest) com.mineza.rees.proto.MotorCommand.Command.SetMotionRequest(
            command.value + it.command.value
        ) else if (command is com.mineza.rees.proto.MotorCommand.Command.SetMotionResponse && it.command is com.mineza.rees.proto.MotorCommand.Command.SetMotionResponse) com.mineza.rees.proto.MotorCommand.Command.SetMotionResponse(
            command.value + it.command.value
        ) else it.command) ?: command,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Lets callers read a possibly absent command without null checks.
 */
fun MotorCommand?.orDefault(): com.mineza.rees.proto.MotorCommand = this ?: MotorCommand.defaultInstance

internal fun MotorSetMotionRequest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): com.mineza.rees.proto.MotorSetMotionRequest {
    // An absent direction field decodes as the enum entry for 0.
    var direction: com.mineza.rees.proto.MotorDirection = com.mineza.rees.proto.MotorDirection.fromValue(0)

    val unknownFields = u.readMessage(com.mineza.rees.proto.MotorSetMotionRequest.Companion) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> direction = value as com.mineza.rees.proto.MotorDirection
        }
    }

    return com.mineza.rees.proto.MotorSetMotionRequest(direction, unknownFields)
}

/**
 * The result keeps plus's direction even when it is the default, and only unknown fields are
 * combined.
 */
internal fun MotorSetMotionRequest.protoMergeImpl(plus: pbandk.Message?): com.mineza.rees.proto.MotorSetMotionRequest = (plus as? com.mineza.rees.proto.MotorSetMotionRequest)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

fun MotorSetMotionRequest?.orDefault(): com.mineza.rees.proto.MotorSetMotionRequest = this ?: MotorSetMotionRequest.defaultInstance

internal fun MotorSetMotionResponse.Companion.decodeWithImpl(u: pbandk.MessageDecoder): com.mineza.rees.proto.MotorSetMotionResponse {
    // An absent result field decodes as the Result entry for 0.
    var result: com.mineza.rees.proto.MotorSetMotionResponse.Result = com.mineza.rees.proto.MotorSetMotionResponse.Result.fromValue(0)

    val unknownFields = u.readMessage(com.mineza.rees.proto.MotorSetMotionResponse.Companion) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> result = value as com.mineza.rees.proto.MotorSetMotionResponse.Result
        }
    }

    return com.mineza.rees.proto.MotorSetMotionResponse(result, unknownFields)
}

/**
 * As with the request, plus's result always wins.
 */
internal fun MotorSetMotionResponse.protoMergeImpl(plus: pbandk.Message?): com.mineza.rees.proto.MotorSetMotionResponse = (plus as? com.mineza.rees.proto.MotorSetMotionResponse)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

fun MotorSetMotionResponse?.orDefault(): com.mineza.rees.proto.MotorSetMotionResponse = this ?: MotorSetMotionResponse.defaultInstance
