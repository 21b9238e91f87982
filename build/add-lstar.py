#!/usr/bin/env python3
"""Puts android:lStar back into the ColorStateListItem styleable of the generated R classes.
Debian's framework-res (API 29) has no lStar, so sanitize-res.py drops it from the AARs' res; androidx.core
still reads R.styleable.ColorStateListItem_android_lStar when it inflates a colour state list, and the
framework under Robolectric (API 35) holds the attribute under its platform id."""
import os
import re
import sys

LSTAR = 0x01010647
ARRAY = re.compile(r'(public static final int\[\] ColorStateListItem=\{)([^}]*)(\};)')
INDEX = re.compile(r'public static final int ColorStateListItem_(\w+)=(\d+);')


def patch(text):
    m = ARRAY.search(text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        return text
    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    pos = sum(1 for v in ids if v < LSTAR)
    ids.insert(pos, LSTAR)
    text = text[:m.start()] + m.group(1) + '\n      ' + ', '.join('0x%08x' % v for v in ids) + '\n    ' + m.group(3) + text[m.end():]
    text = INDEX.sub(lambda f: 'public static final int ColorStateListItem_%s=%d;'
                     % (f.group(1), int(f.group(2)) + (int(f.group(2)) >= pos)), text)
    return text.replace('public static final int ColorStateListItem_android_alpha=',
                        'public static final int ColorStateListItem_android_lStar=%d;\n'
                        '    public static final int ColorStateListItem_android_alpha=' % pos, 1)


if __name__ == '__main__':
    for d, _, fs in os.walk(sys.argv[1]):
        for f in fs:
            if f == 'R.java':
                p = os.path.join(d, f)
                t = open(p, encoding='utf-8').read()
                n = patch(t)
                if n != t:
                    open(p, 'w', encoding='utf-8').write(n)
