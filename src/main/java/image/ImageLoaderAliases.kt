/*
 * Declares alternate type names only; each resolves to ImageLoader, adding no behaviour.
 */
package image

/** The loader is imported under these names too; all are the one ImageLoader. */
typealias ImageLoaderObject = ImageLoader

typealias AvatarLoader = ImageLoader

typealias ImageHelper = ImageLoader

typealias ImageUtils = ImageLoader
