/*
 * Declares a pbandk protobuf message whose descriptor lists no fields, so any content it carries
 * arrives only as unknownFields. The companion lazily builds that descriptor, delegates decoding
 * to decodeWithImpl, and exposes one shared default instance.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GetPanelStateRequest(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GetPanelStateRequest> {

        override fun decodeWith(u: MessageDecoder) = GetPanelStateRequest.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GetPanelStateRequest> by lazy {
            // Created once, on first access, and shared by every instance through the descriptor
            // getter.
            MessageDescriptor(
                    messageClass = GetPanelStateRequest::class,
                    messageCompanion = this,
                    fields = ArrayList<FieldDescriptor<GetPanelStateRequest, *>>(0)
            )
        }

        val defaultInstance by lazy {
            GetPanelStateRequest()
        }
    }

}
