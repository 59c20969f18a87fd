#!/usr/bin/env python3
"""Swaps two resource type ids of package 0x7f in an aapt output: the resource table, every compiled
XML file of the .ap_ and the generated R sources.

Debian's aapt (v1) requires the attr type to be type 1, but the code holds attr ids as 0x7f04xxxx and
anim ids as 0x7f01xxxx. prepare.sh has aapt build attr as type 1 and anim as type 4 (public.xml with
the two swapped), then this swaps them back so that every id is the one the code holds.
usage: swap-res-types.py <resources.ap_> <R sources dir> <type a> <type b>
"""
import os, re, struct, sys, zipfile

RES_STRING_POOL, RES_TABLE, RES_XML = 0x0001, 0x0002, 0x0003
RES_XML_START_ELEMENT, RES_XML_CDATA, RES_XML_RESOURCE_MAP = 0x0102, 0x0104, 0x0180
RES_TABLE_PACKAGE, RES_TABLE_TYPE, RES_TABLE_TYPE_SPEC = 0x0200, 0x0201, 0x0202
REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swapped(ident, a, b):
    if ident >> 24 != 0x7f:
        return ident
    t = (ident >> 16) & 0xff
    if t == a:
        t = b
    elif t == b:
        t = a
    return (ident & 0xff00ffff) | (t << 16)


def fix_id(buf, pos, a, b):
    struct.pack_into('<I', buf, pos, swapped(struct.unpack_from('<I', buf, pos)[0], a, b))


def fix_value(buf, pos, a, b):
    """A Res_value at pos: size (2), res0 (1), dataType (1), data (4)."""
    if buf[pos + 3] in REFERENCE_TYPES:
        fix_id(buf, pos + 4, a, b)


def fix_package(buf, start, end, a, b):
    header_size = struct.unpack_from('<H', buf, start + 2)[0]
    type_strings = struct.unpack_from('<I', buf, start + 8 + 4 + 256)[0]
    # Type string i names type i + 1: swap the two entries of the pool's offset table.
    pool = start + type_strings
    pool_header = struct.unpack_from('<H', buf, pool + 2)[0]
    ia, ib = pool + pool_header + 4 * (a - 1), pool + pool_header + 4 * (b - 1)
    oa, ob = buf[ia:ia + 4], buf[ib:ib + 4]
    buf[ia:ia + 4], buf[ib:ib + 4] = ob, oa
    pos = start + header_size
    while pos < end:
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (RES_TABLE_TYPE_SPEC, RES_TABLE_TYPE):
            tid = buf[pos + 8]
            buf[pos + 8] = b if tid == a else a if tid == b else tid
        if ctype == RES_TABLE_TYPE:
            count, entries_start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                off = struct.unpack_from('<I', buf, pos + chead + 4 * i)[0]
                if off == 0xFFFFFFFF:
                    continue
                entry = pos + entries_start + off
                esize, eflags = struct.unpack_from('<HH', buf, entry)
                if eflags & 0x0001:  # a bag: parent, count, then (name, Res_value) pairs
                    fix_id(buf, entry + 8, a, b)
                    n = struct.unpack_from('<I', buf, entry + 12)[0]
                    m = entry + esize
                    for _ in range(n):
                        fix_id(buf, m, a, b)
                        fix_value(buf, m + 4, a, b)
                        m += 12
                else:
                    fix_value(buf, entry + esize, a, b)
        pos += csize


def fix_table(data, a, b):
    buf = bytearray(data)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, _, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == RES_TABLE_PACKAGE and struct.unpack_from('<I', buf, pos + 8)[0] == 0x7f:
            fix_package(buf, pos, pos + csize, a, b)
        pos += csize
    return bytes(buf)


def fix_xml(data, a, b):
    buf = bytearray(data)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == RES_XML_RESOURCE_MAP:
            for p in range(pos + chead, pos + csize, 4):
                fix_id(buf, p, a, b)
        elif ctype == RES_XML_START_ELEMENT:
            ext = pos + chead
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                fix_value(buf, ext + attr_start + i * attr_size + 12, a, b)
        elif ctype == RES_XML_CDATA:
            fix_value(buf, pos + chead + 4, a, b)
        pos += csize
    return bytes(buf)


def main(apk, r_dir, a, b):
    a, b = int(a, 0), int(b, 0)
    with zipfile.ZipFile(apk) as zin:
        items = [(info, zin.read(info)) for info in zin.infolist()]
    with zipfile.ZipFile(apk + '.tmp', 'w') as zout:
        for info, data in items:
            if info.filename == 'resources.arsc':
                data = fix_table(data, a, b)
            elif info.filename.endswith('.xml') and struct.unpack_from('<H', data, 0)[0] == RES_XML:
                data = fix_xml(data, a, b)
            zout.writestr(info, data)
    os.replace(apk + '.tmp', apk)
    pattern = re.compile(r'0x7f(%02x|%02x)([0-9a-f]{4})' % (a, b))
    other = {'%02x' % a: '%02x' % b, '%02x' % b: '%02x' % a}
    for root, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(root, name)
            text = open(path, encoding='utf-8').read()
            text = pattern.sub(lambda m: '0x7f' + other[m.group(1)] + m.group(2), text)
            open(path, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    main(*sys.argv[1:])
