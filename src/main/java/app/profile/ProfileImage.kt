package app.profile

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.R
import discovery.compose.RemoteImage
import theme.avatarBorderColor

/**
 * Profil için kullanıcı fotoğrafını belirlenen _shape_ de yükler.
 *
 * @param avatarRes fotoğraf adresi
 * @param withBorder fotoğrafın kenarlık olup olmaması ile ilgili. [false]
 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    avatarRes: String = "",
    noAvatarRes: Int = R.drawable.ic_profile_empty_avatar,
    withBorder: Boolean = false,
) {
    // Clip comes first so the image and the 2dp border share the same circle; noAvatarRes is shown
    // both while loading and on error.
    RemoteImage(
        modifier = modifier
            .clip(CircleShape)
            .then(if (withBorder) Modifier.border(2.dp, avatarBorderColor(), CircleShape) else Modifier),
        imageUrl = avatarRes,
        placeholder = noAvatarRes,
        error = noAvatarRes,
        contentDescription = "",
    )
}
