/*
 * An empty FileProvider subclass whose behaviour all comes from androidx FileProvider.
 */
package com.minetra.dailypunch.utils;

import androidx.core.content.FileProvider;

public class TencentFileProvider extends FileProvider {

}
