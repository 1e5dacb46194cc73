// Stands in for Readium (org.readium.r2.navigator, not served here): the builders of the font
// declarations an EPUB navigator configuration adds; the plain renderer serves no fonts, so they hold nothing.
package org.readium.r2.navigator.epub.css

class MutableFontFaceDeclaration

class MutableFontFamilyDeclaration
