/*
 * Declares a pbandk protobuf message that holds one enum field, adjustmentState, plus any
 * unknownFields. Its companion lazily builds a descriptor that maps that property to field number
 * 1. The companion also routes decoding through decodeWithImpl and keeps a reusable default
 * instance.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GetBasicStateResponse(
    val adjustmentState: AdjustmentState = AdjustmentState.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GetBasicStateResponse> {

        override fun decodeWith(u: MessageDecoder) = GetBasicStateResponse.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GetBasicStateResponse> by lazy {
            MessageDescriptor(
                    messageClass = GetBasicStateResponse::class,
                    messageCompanion = this,
                    fields = ArrayList<FieldDescriptor<GetBasicStateResponse, *>>(1).apply {
                        add(
                                FieldDescriptor(
                                        messageDescriptor = this@Companion::descriptor,
                                        name = "adjustment_state",
                                        number = 1,
                                        type = FieldDescriptor.Type.Enum(AdjustmentState),
                                        value = GetBasicStateResponse::adjustmentState,
                                        jsonName = "adjustmentState"
                                )
                        )
                    }
            )
        }

        val defaultInstance by lazy {
            GetBasicStateResponse()
        }
    }

}
