/*
 * Turns command objects into wire frames and raw bytes back into parse results, passing the byte
 * work to a replaceable Parser. serialize picks the protobuf request that matches each known
 * command class. Most of these requests carry no fields, while the upload and motor commands copy
 * values from their data. deserialize hands the bytes straight to the current parser.
 */
package com.mineza.rees.library.communication

import com.mineza.rees.library.communication.commands.Command
import com.mineza.rees.library.communication.commands.config.DownloadConfigCommand
import com.mineza.rees.library.communication.commands.config.UploadConfigCommand
import com.mineza.rees.library.communication.commands.motor.MotorCommand
import com.mineza.rees.library.communication.commands.status.BasicStateCommand
import com.mineza.rees.library.communication.commands.status.MotorStatusCommand
import com.mineza.rees.library.communication.commands.status.PanelStateCommand
import com.mineza.rees.library.communication.commands.status.StatisticsCommand
import com.mineza.rees.library.toByteArray
import com.mineza.rees.proto.ExportConfigRequest
import com.mineza.rees.proto.GetBasicStateRequest
import com.mineza.rees.proto.GetPanelStateRequest
import com.mineza.rees.proto.GetPositionRequest
import com.mineza.rees.proto.GetStatisticsRequest
import com.mineza.rees.proto.ImportConfigRequest
import com.mineza.rees.proto.MotorSetMotionRequest

object ReesService {
    /**
     * This is mutable and shared by every caller of this object, so replacing it changes both
     * serialize and deserialize everywhere.
     */
    var parser : Parser = ReesParser

    fun serialize(command: Command<*>): Frame {
        // Dispatch is on the runtime class, so a Command implementation with no branch here fails
        // with IllegalArgumentException and nothing is serialized.
        return when (command) {
            is DownloadConfigCommand ->
                parser.serialize(
                    ExportConfigRequest()
                )

            is UploadConfigCommand -> {
                // The three config fields are passed by position, so their order must match the
                // ImportConfigRequest constructor.
                parser.serialize(
                    ImportConfigRequest(
                        command.data.endstopDistance,
                        command.data.feedbackConfig,
                        command.data.extraOutputsConfig
                    )
                )
            }

            is MotorStatusCommand -> parser.serialize(
                GetPositionRequest()
            )

            is MotorCommand -> parser.serialize(
                MotorSetMotionRequest(command.data.direction)
            )

            is PanelStateCommand -> parser.serialize(
                GetPanelStateRequest()
            )

            is BasicStateCommand -> parser.serialize(
                GetBasicStateRequest()
            )

            is StatisticsCommand -> parser.serialize(
                GetStatisticsRequest()
            )
            else -> throw IllegalArgumentException(
                "Unknown command type: ${command::class}"
            )
        }
    }

    fun deserialize(data: ByteArray): ParseResult {
        // The parse remainder is not stored here, so any leftover bytes are the caller's to keep
        // for the next call.
        return parser.parse(data.toByteArray())
    }


}
