package discovery.compose

import app.compose.toolbar.ContentItem

/**
 * A section item of the home feed: the screens written against this name handle the same items as
 * the ones written against [ContentItem] (the section composables take ContentItem lists).
 */
typealias FizySectionItem<T> = ContentItem<T>
