package app.media2

import app.playlist.EpisodesRepository
import app.usecase.UseCase
import com.sysabex.model.SybeTra
import java.io.File

class CreateSybeTraUseCase(
    private val rep : EpisodesRepository
) : UseCase<CreateSybeTraUseCase.Params, SybeTra?>() {
    data class Params(
        val id : String,
        val imageFile : File?,
        val name: String,
        val desc: String,
        val isPublic : Boolean
    )

    override suspend fun execute(parameters: Params): SybeTra? {
        /**
         * Arguments are positional, so their order must match saveSybeTra: id, image file,
         * name, description, visibility.
         */
        return rep.saveSybeTra(parameters.id,parameters.imageFile,parameters.name,parameters.desc,parameters.isPublic)
    }
}
