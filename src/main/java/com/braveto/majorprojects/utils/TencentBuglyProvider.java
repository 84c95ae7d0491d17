/*
 * An empty FileProvider subclass, giving a separate class name that a manifest provider entry can
 * refer to.
 */
package com.braveto.majorprojects.utils;

import android.support.v4.content.FileProvider;

public class TencentBuglyProvider extends FileProvider {
}
