#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ so that Debian's aapt (API 29) reads it: <id> tags become
<item type="id">, <macro> values are put in place of their @macro/ references, duplicate
attributes inside one declare-styleable are dropped, and attributes and folders of newer frameworks go."""
import os
import re
import shutil
import sys

NEWER = re.compile(r'\s*<(item|attr) name="android:(lStar|dialogCornerRadius|fontVariationSettings|ttcIndex|'
                   r'fontProviderSystemFontFamily|windowLayoutInDisplayCutoutMode|'
                   r'accessibilityPaneTitle|screenReaderFocusable|accessibilityHeading|'
                   r'outlineAmbientShadowColor|outlineSpotShadowColor|forceDarkAllowed|'
                   r'textLocale|lineHeight|firstBaselineToTopHeight|lastBaselineToBottomHeight|'
                   r'fallbackLineSpacing)"[^>]*?(/>|>.*?</\1>)', re.S)
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)


def main(res):
    for d in os.listdir(res):
        if re.search(r'-v(3\d)\b', d):
            shutil.rmtree(os.path.join(res, d))
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for t in texts.values():
        macros.update(dict(MACRO.findall(t)))
    for f, t in texts.items():
        new = MACRO.sub('', t)
        for _ in range(3):
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = NEWER.sub('', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)

        def dedupe(m):
            seen, out = set(), []
            for line in m.group(2).split('\n'):
                a = re.search(r'<attr [^>]*?name="([^"]+)"', line)
                if a and a.group(1) in seen:
                    continue
                if a:
                    seen.add(a.group(1))
                out.append(line)
            return m.group(1) + '\n'.join(out) + m.group(3)
        new = STYLEABLE.sub(dedupe, new)
        if new != t:
            open(f, 'w', encoding='utf-8').write(new)


if __name__ == '__main__':
    main(sys.argv[1])
