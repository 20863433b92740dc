/*
 * Defines a protobuf message, built on pbandk, whose single field `command` holds at most one of
 * eight request or response payloads. The sealed `Command` class wraps each payload type, and each
 * nullable getter casts `command` to its own case, yielding the payload or null. The lazy
 * companion descriptor lists eight oneof fields, numbered 1 to 8, and each one reads its value
 * through the matching getter. Merging goes through `protoMergeImpl`, decoding through
 * `decodeWithImpl`, and the encoded size is cached once per instance.
 */
package com.mineza.rees.proto

/**
 * A null `command` means no case is set. `unknownFields` is keyed by field number and holds any
 * fields absent from the descriptor, so they can be carried along with the message.
 */
data class StatusCommand(
    val command: Command<*>? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Because `command` is one reference, at most one case can be present at a time. The sealed
     * hierarchy lets a `when` over `command` be exhaustive across these eight wrappers.
     */
    sealed class Command<V>(value: V) : pbandk.Message.OneOf<V>(value) {
        class GetStatisticsRequest(getStatisticsRequest: com.mineza.rees.proto.GetStatisticsRequest) : Command<com.mineza.rees.proto.GetStatisticsRequest>(getStatisticsRequest)
        class GetStatisticsResponse(getStatisticsResponse: com.mineza.rees.proto.GetStatisticsResponse) : Command<com.mineza.rees.proto.GetStatisticsResponse>(getStatisticsResponse)
        class GetBasicStateRequest(getBasicStateRequest: com.mineza.rees.proto.GetBasicStateRequest) : Command<com.mineza.rees.proto.GetBasicStateRequest>(getBasicStateRequest)
        class GetBasicStateResponse(getBasicStateResponse: com.mineza.rees.proto.GetBasicStateResponse) : Command<com.mineza.rees.proto.GetBasicStateResponse>(getBasicStateResponse)
        class GetPanelStateRequest(getPanelStateRequest: com.mineza.rees.proto.GetPanelStateRequest) : Command<com.mineza.rees.proto.GetPanelStateRequest>(getPanelStateRequest)
        class GetPanelStateResponse(getPanelStateResponse: com.mineza.rees.proto.GetPanelStateResponse) : Command<com.mineza.rees.proto.GetPanelStateResponse>(getPanelStateResponse)
        class GetPositionRequest(getPositionRequest: com.mineza.rees.proto.GetPositionRequest) : Command<com.mineza.rees.proto.GetPositionRequest>(getPositionRequest)
        class GetPositionResponse(getPositionResponse: com.mineza.rees.proto.GetPositionResponse) : Command<com.mineza.rees.proto.GetPositionResponse>(getPositionResponse)
    }

    /**
     * Each getter returns null when `command` is null or holds another case. For example, with
     * `command = Command.GetPositionRequest(x)`, `getPositionRequest` yields x while the other
     * seven getters yield null.
     */
    val getStatisticsRequest: com.mineza.rees.proto.GetStatisticsRequest?
        get() = (command as? Command.GetStatisticsRequest)?.value
    val getStatisticsResponse: com.mineza.rees.proto.GetStatisticsResponse?
        get() = (command as? Command.GetStatisticsResponse)?.value
    val getBasicStateRequest: com.mineza.rees.proto.GetBasicStateRequest?
        get() = (command as? Command.GetBasicStateRequest)?.value
    val getBasicStateResponse: com.mineza.rees.proto.GetBasicStateResponse?
        get() = (command as? Command.GetBasicStateResponse)?.value
    val getPanelStateRequest: com.mineza.rees.proto.GetPanelStateRequest?
        get() = (command as? Command.GetPanelStateRequest)?.value
    val getPanelStateResponse: com.mineza.rees.proto.GetPanelStateResponse?
        get() = (command as? Command.GetPanelStateResponse)?.value
    val getPositionRequest: com.mineza.rees.proto.GetPositionRequest?
        get() = (command as? Command.GetPositionRequest)?.value
    val getPositionResponse: com.mineza.rees.proto.GetPositionResponse?
        get() = (command as? Command.GetPositionResponse)?.value

    /**
     * The `+` operator hands the other message, which may be null, to `protoMergeImpl`, and the
     * result comes from that call.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<StatusCommand> get() = Companion.descriptor
    /**
     * The size is computed from the descriptor on first access and then reused. Every constructor
     * property is a `val`, so the cached number stays tied to this instance's contents.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<StatusCommand> {
        /**
         * The default instance has no case set and no unknown fields, and it is created only when
         * first read.
         */
        val defaultInstance by lazy { StatusCommand() }
        /**
         * Decoding is delegated to decodeWithImpl, which uses the descriptor below to map field
         * numbers to cases.
         */
        override fun decodeWith(u: pbandk.MessageDecoder) = StatusCommand.decodeWithImpl(u)

        /**
         * The descriptor is built once, on first use. Each field holds `this::descriptor` as a
         * reference rather than the value, which lets a field point back to the descriptor that is
         * still being built. The capacity of 8 matches the eight fields added.
         */
        override val descriptor: pbandk.MessageDescriptor<StatusCommand> by lazy {
            val fields = ArrayList<pbandk.FieldDescriptor<StatusCommand, *>>(8)
            // The field numbers are wire tags. Changing one would make data encoded under the old
            // number decode as an unknown field or as the wrong case.
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_statistics_request",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetStatisticsRequest.Companion),
                    oneofMember = true,
                    jsonName = "getStatisticsRequest",
                    value = StatusCommand::getStatisticsRequest
                )
            )
            // Response cases use the even numbers that follow their request, so 1 and 2 form the
            // statistics pair.
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_statistics_response",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetStatisticsResponse.Companion),
                    oneofMember = true,
                    jsonName = "getStatisticsResponse",
                    value = StatusCommand::getStatisticsResponse
                )
            )
            // `name` is the snake_case proto field name, while `jsonName` is the camelCase key
            // used for JSON.
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_basic_state_request",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetBasicStateRequest.Companion),
                    oneofMember = true,
                    jsonName = "getBasicStateRequest",
                    value = StatusCommand::getBasicStateRequest
                )
            )
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_basic_state_response",
                    number = 4,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetBasicStateResponse.Companion),
                    oneofMember = true,
                    jsonName = "getBasicStateResponse",
                    value = StatusCommand::getBasicStateResponse
                )
            )
            // `oneofMember = true` on every entry marks all eight as members of the single
            // `command` choice rather than as independent fields.
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_panel_state_request",
                    number = 5,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetPanelStateRequest.Companion),
                    oneofMember = true,
                    jsonName = "getPanelStateRequest",
                    value = StatusCommand::getPanelStateRequest
                )
            )
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_panel_state_response",
                    number = 6,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetPanelStateResponse.Companion),
                    oneofMember = true,
                    jsonName = "getPanelStateResponse",
                    value = StatusCommand::getPanelStateResponse
                )
            )
            // The `type` entry names the payload's companion, which is the code that reads and
            // writes the nested message for this number.
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_position_request",
                    number = 7,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetPositionRequest.Companion),
                    oneofMember = true,
                    jsonName = "getPositionRequest",
                    value = StatusCommand::getPositionRequest
                )
            )
            // The last field, number 8, reads through `getPositionResponse`, so it reports a value
            // only when `command` holds the position response case.
            fields.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "get_position_response",
                    number = 8,
                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = com.mineza.rees.proto.GetPositionResponse.Companion),
                    oneofMember = true,
                    jsonName = "getPositionResponse",
                    value = StatusCommand::getPositionResponse
                )
            )
            // The descriptor ties the class, this companion and the eight-field list together.
            // `decodeWith` and `protoSize` both depend on this descriptor.
            pbandk.MessageDescriptor(messageClass = StatusCommand::class, messageCompanion = this, fields = fields)
        }
    }
}
