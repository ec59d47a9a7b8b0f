package app.repository

import com.sysabex.model.Playlist
import com.sysabex.model.profile.Profile

/**
 * Profile lookups return a nullable Profile, so callers must handle the absent case.
 */
interface ProfileRepository {
    // Kullanıcının giriş yapıp yapmadığını kontrol et.
    suspend fun isUserLoggedIn(): Boolean

    // Profil seçildi mi kontrol et.
    suspend fun isProfileSelected(): Boolean

    // İsmine göre profil getir.
    suspend fun getProfileByName(name: String): Profile?

    // Profile ait çalma listerini getir.
    suspend fun getProfilePlaylists(page: Int, limit: Int): List<Playlist>

    // Şu anki kullanıcı profilini getir.
    suspend fun getCurrentProfile(): Profile?
}
