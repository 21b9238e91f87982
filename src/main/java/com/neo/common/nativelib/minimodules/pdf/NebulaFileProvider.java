/*
 * Subclasses FileProvider with no changes, so all behaviour comes from androidx FileProvider.
 */
package com.neo.common.nativelib.minimodules.pdf;

import androidx.core.content.FileProvider;

public class NebulaFileProvider extends FileProvider
{
}
