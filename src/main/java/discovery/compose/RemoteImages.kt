package discovery.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * An image loaded from a url (Coil). placeholder shows while loading, error when loading fails
 * (the placeholder when no error image is given); onSuccess runs once the image is shown.
 */
@Composable
fun RemoteImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes error: Int? = null,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    onSuccess: () -> Unit = {},
) {
    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder?.let { painterResource(it) },
        error = (error ?: placeholder)?.let { painterResource(it) },
        contentScale = contentScale,
        onSuccess = { onSuccess() },
    )
}

/** An image loaded from a url, as [RemoteImage], for the screens that name it so. */
@Composable
fun NetworkImage(
    modifier: Modifier = Modifier,
    url: String?,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes error: Int? = null,
    contentDescription: String? = null,
) {
    RemoteImage(
        modifier = modifier,
        imageUrl = url,
        placeholder = placeholder,
        error = error,
        contentDescription = contentDescription,
    )
}
