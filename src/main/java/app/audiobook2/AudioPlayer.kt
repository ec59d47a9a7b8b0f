package app.audiobook2

/**
 * The player MediaPlayerListener reports from: each of CrossFadePlayer's two slots is a
 * FizyMediaPlayer.
 */
typealias AudioPlayer = FizyMediaPlayer
