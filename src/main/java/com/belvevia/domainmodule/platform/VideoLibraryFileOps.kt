package com.belvevia.domainmodule.platform

/** Files of the device's video library. */
interface VideoLibraryFileOps
