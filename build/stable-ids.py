#!/usr/bin/env python3
"""Writes aapt2's --stable-ids file from the first commit's R.java files, so that the resources they name get
the ids written there (package 0x7e). R.java names dots as underscores: where a res dir declares the name
with dots (styles mostly), the declared name is used. Usage: stable-ids.py SRC_DIR PACKAGE RES_DIR..."""
import glob
import os
import re
import sys

src, package, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
declared = {}
for res in res_dirs:
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name in re.findall(r'name="([\w.]+)"', open(f, encoding='utf-8', errors='replace').read()):
            if '.' in name:
                declared[name.replace('.', '_')] = name
ids = {}
for f in sorted(glob.glob(os.path.join(src, '**', 'R.java'), recursive=True)):
    kind = None
    for line in open(f, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*(?:public static final int )?(\w+) = (\d+);', line)
        if m and kind != 'styleable':
            ids['%s:%s/%s' % (package, kind, declared.get(m.group(1), m.group(1)))] = int(m.group(2))
for name, value in sorted(ids.items()):
    print('%s = 0x%08x' % (name, value))
