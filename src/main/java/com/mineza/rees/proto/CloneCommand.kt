/*
 * Holds at most one of four config import/export requests or responses in a single oneof property,
 * as a protobuf message built on pbandk. The sealed Command subclasses tag which payload is held,
 * and the four getters unwrap it, yielding null for every variant not set. The companion's
 * descriptor maps field numbers 1 to 4 to those getters, which is how pbandk's generic encoding,
 * decoding and merging find each payload. Unrecognised wire fields are kept in unknownFields.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class CloneCommand(
    val command: CloneCommand.Command<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging defers to pbandk's generated helper, which works from the descriptor below; the
     * signature accepts a null other.
     */
    override operator fun plus(other: Message?): CloneCommand = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once, on first access; caching holds because every property is a val, so the
     * encoded size cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    /**
     * Each getter returns the payload only when command is that variant; if command holds an
     * ExportConfigRequest, this yields null and exportConfigRequest yields the message.
     */
    val importConfigRequest get() = (command as? Command.ImportConfigRequest)?.value
    val importConfigResponse get() = (command as? Command.ImportConfigResponse)?.value
    val exportConfigRequest get() = (command as? Command.ExportConfigRequest)?.value
    val exportConfigResponse get() = (command as? Command.ExportConfigResponse)?.value

    /**
     * Extending Message.OneOf puts these variants in one oneof group, so a single command value
     * allows at most one of fields 1 to 4.
     */
    sealed class Command<V : Any>(value: V) : Message.OneOf<V>(value) {
        class ImportConfigRequest(importConfigRequest: com.mineza.rees.proto.ImportConfigRequest) :
            Command<com.mineza.rees.proto.ImportConfigRequest>(importConfigRequest)

        class ImportConfigResponse(importConfigResponse: com.mineza.rees.proto.ImportConfigResponse) :
            Command<com.mineza.rees.proto.ImportConfigResponse>(importConfigResponse)

        class ExportConfigRequest(exportConfigRequest: com.mineza.rees.proto.ExportConfigRequest) :
            Command<com.mineza.rees.proto.ExportConfigRequest>(exportConfigRequest)

        class ExportConfigResponse(exportConfigResponse: com.mineza.rees.proto.ExportConfigResponse) :
            Command<com.mineza.rees.proto.ExportConfigResponse>(exportConfigResponse)
    }

    companion object : Message.Companion<CloneCommand> {
        /**
         * Has no command and no unknown fields.
         */
        val defaultInstance by lazy { CloneCommand() }
        override fun decodeWith(u: MessageDecoder): CloneCommand = CloneCommand.decodeWithImpl(u)

        /**
         * Each field points back through this@Companion::descriptor, a property reference that is
         * read later rather than while this value is being built; oneofMember marks all four
         * fields as sharing the command group.
         */
        override val descriptor: MessageDescriptor<CloneCommand> by lazy {
            MessageDescriptor(
                messageClass = CloneCommand::class, messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "import_config_request",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = ImportConfigRequest),
                        jsonName = "importConfigRequest",
                        value = CloneCommand::importConfigRequest,
                        oneofMember = true
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "import_config_response",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = ImportConfigResponse),
                        jsonName = "importConfigResponse",
                        value = CloneCommand::importConfigResponse,
                        oneofMember = true
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "export_config_request",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = ExportConfigRequest),
                        jsonName = "exportConfigRequest",
                        value = CloneCommand::exportConfigRequest,
                        oneofMember = true
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "export_config_response",
                        number = 4,
                        type = FieldDescriptor.Type.Message(messageCompanion = ExportConfigResponse),
                        jsonName = "exportConfigResponse",
                        value = CloneCommand::exportConfigResponse,
                        oneofMember = true
                    )
                )
            )
        }
    }
}
