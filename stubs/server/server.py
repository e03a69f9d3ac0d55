#!/usr/bin/env python3
"""Replacement content server for the Movcy app (a stand-in for its content API, which can't be reached).

It answers every path that the app's network code calls (NetApi, NewNetApi, MovieDataManager) from
its own data file, data.json, next to this file, and keeps per-user state (accounts, playlists,
favourites, collections, sync and download lists) in memory and, with --state FILE, in a JSON file.
It also serves the media the players and downloads fetch: generated WAV audio (also under the video
URLs, since no MP4 can be encoded with the standard library), solid-colour PNG covers and subtitle
zips, with HTTP Range support. Replies use the app's envelope {"status": 200, "msg": ..., "data": ...};
a failure has another status. Python 3 standard library only.

    python3 stubs/server/server.py --port 8089 [--host 127.0.0.1] [--state state.json]
"""
import argparse
import base64
import email.parser
import email.policy
import io
import json
import math
import os
import re
import signal
import struct
import threading
import time
import wave
import zipfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
D = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
S = D['settings']
SW = S['switches']
SONGS = {s['id']: s for s in D['songs']}
YIDS = {s['yid']: s for s in D['songs']}
MOVIES = {m['id']: m for m in D['movies']}
SERIES = {t['id']: t for t in D['series']}
CAST = {c['id']: c for c in D['cast']}
LISTS = {l['id']: l for l in D['lists']}
VIDEOS = {v['id']: v for v in D['videos']}
RADIOS = {r['id']: r for r in D['radios']}
PODCASTS = {p['id']: p for p in D['podcasts']}
SEASONS, EPISODES = {}, {}
for _t in D['series']:
    for _s in _t['seasons']:
        SEASONS[_s['id']] = (_t, _s)
        for _i, _name in enumerate(_s['episodes'], 1):
            EPISODES[_s['id'] * 10 + _i] = (_t, _s, _i, _name)
RADIO_CATS = {91: 'top', 92: 'talk', 93: 'news', 94: 'sports', 95: 'comedy'}

LOCK = threading.RLock()
STATE = {'users': {}, 'playlists': {}, 'songs': {}, 'collections': {}, 'fav_radios': {}, 'fav_videos': {},
         'downloads': {}, 'recent': {}, 'sync': {}, 'favy': {}, 'invites': {}, 'reports': [], 'regids': {},
         'tokens': {}, 'points': {}}
FACES = {}
STATE_FILE = None

def save_state():
    if STATE_FILE:
        with LOCK:
            tmp = STATE_FILE + '.tmp'
            with open(tmp, 'w', encoding='utf-8') as f:
                json.dump(STATE, f)
            os.replace(tmp, STATE_FILE)

class Reply(Exception):
    """A non-200 answer in the envelope."""

    def __init__(self, status, msg, **extra):
        super().__init__(msg)
        self.body = dict(status=status, msg=msg, **extra)

def ok(data=None, **extra):
    body = {'status': 200, 'msg': 'ok'}
    if data is not None:
        body['data'] = data
    body.update(extra)
    return body

# ----------------------------------------------------------------------------------- parameters
def num(v, default=0):
    try:
        return int(float(v))
    except (TypeError, ValueError):
        return default

def page_of(items, p, size=20):
    page = max(1, num(p.get('page'), 1))
    size = max(1, num(p.get('page_size') or p.get('pageSize'), size))
    return items[(page - 1) * size:page * size], page, max(1, math.ceil(len(items) / size))

def ids_in(text, table):
    """Known ids of table that appear as whole numbers in text, in order."""
    out = []
    for n in re.findall(r'\d+', str(text or '')):
        if int(n) in table and int(n) not in out:
            out.append(int(n))
    return out

def split_ids(v):
    return [x for x in re.split(r'[,\s]+', str(v or '')) if x]

def match(keyword, *fields):
    k = (keyword or '').strip().lower()
    return bool(k) and any(k in str(f).lower() for f in fields)

def mmss(sec):
    return '%d:%02d' % (sec // 60, sec % 60)

def parse_json(v, default):
    try:
        return json.loads(v) if v else default
    except ValueError:
        return default

# ----------------------------------------------------------------------------------- views
class Views:
    """JSON views of the entities, with every field name that the app's beans read."""

    def __init__(self, base):
        self.base = base

    def img(self, key):
        return '%smedia/img/%s.png' % (self.base, key)

    def audio(self, key):
        return '%smedia/a/%s.wav' % (self.base, key)

    def video(self, key):
        return '%smedia/v/%s.mp4' % (self.base, key)

    def song(self, s, order=0):
        cover = self.img('s%s' % s['id'])
        return {'id': s['id'], 'song_id': s['id'], 'youtube_id': s['yid'], 'yid': s['yid'], 'ytbid': s['yid'],
                'song_name': s['name'], 'name': s['name'], 'title': s['name'], 'ytitle': s['name'],
                'artist_name': s.get('artist', ''), 'artist': s.get('artist', ''), 'album_name': s.get('album', ''),
                'cover': cover, 'img': cover, 'length': s.get('length', 0), 'duration': mmss(s.get('length', 0)),
                'length_formated': mmss(s.get('length', 0)), 'views': str(s.get('views', 0)),
                'browser_count': s.get('views', 0), 'play_cnts': str(s.get('views', 0)), 'order': order,
                'description': '%s by %s' % (s['name'], s.get('artist', '')), 'url': self.audio('s%s' % s['id']),
                'mp3': self.audio('s%s' % s['id'])}

    def playlist(self, pl, order=0):
        cover = self.img('p%s' % pl['id'])
        n = len(pl.get('songs', []))
        return {'id': pl['id'], 'playlist_id': pl['id'], 'name': pl['name'], 'playlist_name': pl['name'],
                'cover': cover, 'img': cover, 'new_img': cover, 'playlist_cover': cover, 'desc': pl.get('desc', ''),
                'playlist_desc': pl.get('desc', ''), 'songs_cnts': n, 'song_count': n, 'play_cnts': str(1000 + n * 137),
                'playlist_fav': '0', 'creator_id': str(pl.get('uid', 'movcy')), 'create_time': '2024-01-01',
                'type': pl.get('kind', 'chart'), 'status': '1', 'tag': str(pl.get('tag', '')),
                'tag_id': str(pl.get('tag', '')), 'module_key': pl.get('kind', ''), 'playlist_key': 'playlists',
                'api_value': 'module_playlists', 'new_conf_name': pl['name'], 'new_conf_desc': pl.get('desc', ''),
                'new_conf_artist': '', 'new_conf_type': 2, 'new_conf_value': str(pl['id']), 'newsongflag': '0',
                'order': order, 'update_str': 'Updated weekly'}

    def short(self, pl):
        return {'id': pl['id'], 'name': pl['name'], 'cover': self.img('p%s' % pl['id'])}

    def show(self, item):
        """A movie or a series as a list item (Movies20Bean, SearchMovieDetailBean2 and the like)."""
        tv = item['id'] in SERIES
        cover = self.img(('t%s' if tv else 'm%s') % item['id'])
        eps = sum(len(s['episodes']) for s in item.get('seasons', []))
        stars = ', '.join(CAST[c]['name'] for c in item.get('cast', []))
        return {'id': str(item['id']), 'title': item['title'], 'name': item['title'], 'cover': cover, 'img': cover,
                'rate': item['rate'], 'pub_date': str(item['year']), 'country': item['country'],
                'new_flag': '1' if item['year'] >= 2023 else '', 'm_type': 'tv_mflx' if tv else 'm_123',
                'm_type_2': 'tt_mflx' if tv else 'm_123', 'data_type': 2 if tv else 1, 'eps_cnts': str(eps),
                'ss_eps': 'S%d E%d' % (len(item['seasons']), len(item['seasons'][-1]['episodes'])) if tv else '',
                'stars': stars, 'tags': item['genre'], 'status': '1', 'imdb_id': 'tt%07d' % item['id'],
                'detail': item['desc'], 'description': item['desc'], 'order': 0, 'hotOrTop': '1'}

    def star(self, c):
        cover = self.img('c%s' % c['id'])
        return {'id': str(c['id']), 'star_name': c['name'], 'name': c['name'], 'title': c['name'], 'cover': cover,
                'img': cover}

    def links(self, key):
        return {'v_360p': self.video(key + '_360'), 'v_720p': self.video(key + '_720'),
                'v_1080p': self.video(key + '_1080'), 'v_360p_2': '', 'v_720p_2': '', 'v_1080p_2': '',
                'HLS': '', 'Hydrax': '', 'Uptobox': '', 'mflx_url': '', 'mflx_fast': '', 'mflx_vid': '', 'cflink': ''}

    def detail(self, item):
        d = self.show(item)
        d.update(views=str(item['id'] * 97), lang='English', length=str(item.get('length', 45)),
                 storyline=item['desc'], director='J. Smith', writer='K. Brown', casts=[
                     {'id': c, 'star_name': CAST[c]['name'], 'cover': self.img('c%s' % c)} for c in item['cast']],
                 source='movcy', source_link='%sweb/watch/%s' % (self.base, item['id']),
                 tbapi='%sweb/tb/%s' % (self.base, item['id']), api_url='', afd_link='')
        if item['id'] in SERIES:
            d['ssn_list'] = [{'id': s['id'], 'title': s['title']} for s in item['seasons']]
        else:
            d.update(self.links('m%s' % item['id']))
        return d

    def episode(self, eid):
        t, s, i, name = EPISODES[eid]
        d = {'id': str(eid), 'sid': str(eid), 'title': 'E%d %s' % (i, name), 'name': name, 'order': str(i),
             'rq': str(t['year']), 'cover': self.img('e%s' % eid), 'description': '%s, %s, episode %d' % (
                 t['title'], s['title'], i), 'rate': t['rate'], 'stars': ', '.join(CAST[c]['name'] for c in t['cast']),
             'tags': t['genre'], 'country': t['country'], 'source': 'movcy',
             'api_url': '%sweb/watch/%s' % (self.base, eid),
             'slink': self.video('e%s_720' % eid), 'source_link': self.video('e%s_720' % eid),
             'tt_123_params': {'season': str(s['id']), 'episode': str(i)}}
        d.update(self.links('e%s' % eid))
        return d

    def video_item(self, v):
        cover = self.img('v%s' % v['id'])
        return {'id': v['id'], 'video_id': v['id'], 'youtube_id': v['yid'], 'yid': v['yid'], 'name': v['name'],
                'title': v['name'], 'cover': cover, 'browser_count': v['views'], 'category': v['category'],
                'category_id': v['category'], 'type': 1, 'length': v['length'], 'duration': mmss(v['length']),
                'rate': v['rate'], 'url': self.video('v%s' % v['id'])}

    def radio(self, r):
        stream = self.audio('r%s' % r['id'])
        logo = self.img('r%s' % r['id'])
        return {'id': str(r['id']), 'radio_id': str(r['id']), 'radio_name': r['name'], 'name': r['name'],
                'country': r['country'], 'country_code': r['country'], 'stream': [stream],
                'streams': json.dumps([stream]), 'logo100x100': logo, 'logo300x300': logo, 'cover': logo,
                'genres': genre_name(r['genre']), 'description': r['desc'], 'shortDescription': r['desc']}

    def genre(self, g, prefix='g'):
        cover = self.img('%s%s' % (prefix, g['id']))
        return {'id': str(g['id']), 'genres_id': g['id'], 'genres_name': g['name'], 'name': g['name'],
                'cover': cover, 'img': cover, 'type': prefix}

    def podcast(self, pc):
        cover = self.img('pc%s' % pc['id'])
        feed = '%sweb/podcast/%s.xml' % (self.base, pc['id'])
        return {'id': str(pc['id']), 'pdcst_id': pc['id'], 'title': pc['title'], 'pdcst_name': pc['title'],
                'author': pc['author'], 'authorname': pc['author'], 'feed_url': feed, 'feedurl': feed,
                'description': pc['desc'], 'logo300x300': cover, 'bigcover': cover, 'cover': cover,
                'genres_id': pc['genre'], 'episodes_cnt': len(pc['episodes'])}

def genre_name(gid):
    return next((g['name'] for g in D['radio_genres'] if g['id'] == gid), '')

# ----------------------------------------------------------------------------------- user state
def user_of(p):
    uid = str(p.get('uid') or p.get('user_id') or '')
    return STATE['users'].get(uid)

def need_user(p):
    u = user_of(p)
    if not u:
        raise Reply(401, 'unknown user')
    return u

def new_user(email, passwd, name='', face=''):
    uid = str(9001 + len(STATE['users']))
    plid = new_playlist(uid, 'Favorites', 'favorites')
    u = {'uid': uid, 'email': email, 'passwd': passwd, 'user_name': name or email.split('@')[0],
         'user_face': face, 'user_gender': '', 'user_birth': '', 'fav_plid': str(plid), 'user_issync2': 0}
    STATE['users'][uid] = u
    return u

def user_info(u):
    return {k: u[k] for k in ('uid', 'user_face', 'fav_plid', 'user_name', 'user_issync2', 'email',
                              'user_birth', 'user_gender')}

def new_playlist(uid, name, kind='own'):
    plid = max([5000] + [int(k) for k in STATE['playlists']]) + 1
    STATE['playlists'][str(plid)] = {'id': plid, 'name': name, 'kind': kind, 'uid': uid, 'desc': '', 'songs': []}
    return plid

def find_playlist(plid):
    pl = STATE['playlists'].get(str(plid))
    return pl or next((x for x in D['playlists'] if str(x['id']) == str(plid)), None)

def song_by(key, p=None):
    """A catalog or user-added song by numeric id or yid; an unknown yid is added from the request."""
    key = str(key)
    if key.isdigit() and int(key) in SONGS:
        return SONGS[int(key)]
    if key in YIDS:
        return YIDS[key]
    if key in STATE['songs']:
        return STATE['songs'][key]
    hit = next((s for s in STATE['songs'].values() if str(s['id']) == key), None)
    if hit:
        return hit
    if p is not None and key and not key.isdigit():
        s = {'id': 100 + len(STATE['songs']), 'yid': key, 'name': p.get('song_name') or key,
             'artist': p.get('song_length', '') if not str(p.get('song_length', '')).isdigit() else '',
             'album': '', 'length': num(p.get('song_length')), 'views': num(p.get('song_views'))}
        STATE['songs'][key] = s
        return s
    return None

def song_key(s):
    return s['id'] if s['id'] in SONGS else s['yid']

def playlist_songs(pl):
    return [s for s in (song_by(k) for k in pl.get('songs', [])) if s]

def owned(u, plid):
    pl = STATE['playlists'].get(str(plid))
    if not pl or pl['uid'] != u['uid']:
        raise Reply(404, 'no such playlist')
    return pl

# ----------------------------------------------------------------------------------- API handlers
API = {}

def api(*names):
    def reg(fn):
        for n in names:
            API[n] = fn
        return fn
    return reg

# --- start-up, remote config, switches
@api('opening_app_switch')
def app_switch(v, p):
    return ok([{'status': SW['app_switch'], 'country': p.get('country', '')}])

@api('dealt_server_installtime')
def install_time(v, p):
    return ok([{'installTime_server': S['server_install_time'], 'app_id': p.get('app_id', '')}])

@api('content_strategy')
def content_strategy(v, p):
    return ok({'ymainpage': v.base + 'web/youtube'})

@api('multi_lang_text')
def multi_lang_text(v, p):
    return ok(D['texts'], lang=p.get('lang', 'en'))

@api('ad_strategy')
def ad_strategy(v, p):
    a = {k: val for k, val in S['ads'].items() if k != 'lock_screen_probability'}
    return ok(dict(a, myd=[v.base + 'web/tab%d' % i for i in range(1, 6)], android_reg=S['regex'],
                   head_link={'link_1': v.base + 'web/link1', 'link_2': v.base + 'web/link2',
                              'link_3': v.base + 'web/link3'}, initjs=v.base + 'web/init.js'))

@api('maininfo_content')
def maininfo_content(v, p):
    tab9 = {'resolution': SW['movie'], 'resolution_tmp': SW['movie_tmp'], 'resolution_tmp_tt': SW['movie_tt'],
            'rsrc_order': SW['rsrc_order'], 'm360p': '', 'm720p': '', 'm1080p': '', 'movie_360p_2': '',
            'movie_720p_2': '', 'movie_1080p_2': '', 'mflx_refresh': '',
            'tt_mflx': {'season_id': r'data-season="(\d+)"', 'season_title': r'data-season="\d+">([^<]+)<',
                        'season_api': v.base + 'web/season/'}}
    return ok({'prize_video_time': SW['prize_video_time'], 'search_union': SW['search_union'],
               'tab1': {'resolution': SW['download_mode'], 'data': [{'resolution': SW['download_mode']}]},
               'tab5': {'resolution': SW['webview']}, 'tab7': {'resolution': SW['video_ad']}, 'tab9': tab9})

@api('download_conf_info')
def download_conf(v, p):
    return ok([{'module': p.get('module') or 'download_icon', 'value': SW['download_icon']}])

@api('check_show_login')
def check_show_login(v, p):
    return ok([{'page': pg, 'status': st} for pg, st in SW['check_pages']])

@api('unshelf_guide')
def unshelf_guide(v, p):
    return ok([{'status': SW['self_guide'], 'lang': 'en', 'g_os': 1, 'g_title': S['share']['update_title'],
                'g_title_url': v.base + 'web/guide', 'g_icon': v.img('guide'), 'g_icon_url': v.base + 'web/guide',
                'g_banner': v.img('guide_banner'), 'g_banner_url': v.base + 'web/guide', 'g_button_left': 'Later',
                'g_button_left_url': '', 'g_button_right': 'Open', 'g_button_right_url': v.base + 'web/guide'}])

@api('lock_screen_ads_probability')
def lock_probability(v, p):
    return ok([{'probability': S['ads']['lock_screen_probability']}])

@api('take_part_info')
def take_part_info(v, p):
    sh, w = S['share'], v.base + 'web/'
    kind = {'song': 'song/', 'movie': 'movie/', 'tv': 'tv/'}.get(p.get('share_desc'), 'app')
    return ok({'text': sh['text'], 'link': w + kind, 'mtext': sh['mtext'], 'mlink': w + 'movie/',
               'tttext': sh['tttext'], 'ttlink': w + 'tv/', 'invite_text': sh['invite_text'],
               'invite_link': w + 'invite?idfa=', 'app_text': sh['text'], 'app_link': w + 'app',
               'song_text': sh['text'], 'song_link': w + 'song/', 'movie_text': sh['mtext'], 'movie_link': w + 'movie/',
               'tv_text': sh['tttext'], 'tv_link': w + 'tv/', 'client_ip': sh['client_ip'], 'cf': sh['cf'],
               'gd_nstll': {'status': SW['update_notice'], 'title': sh['update_title'], 'text': sh['update_text'],
                            'update': 'Update', 'cancel': 'Later', 'link': w + 'app'}})

def device(p):
    return str(p.get('deviceNo') or p.get('tpid') or p.get('idfa') or p.get('token') or 'device')

@api('verify_sharelink')
def verify_sharelink(v, p):
    n = STATE['invites'].get(device(p), {}).get('count', 0) if device(p) != 'device' else sum(
        i['count'] for i in STATE['invites'].values())
    return ok({'cnts': S['share']['invite_target'], 'cur_cnts': min(n, S['share']['invite_target'])})

@api('invite_code_dealt')
def invite_code(v, p):
    dev = device(p)
    inv = STATE['invites'].setdefault(dev, {'code': 'MV%04d' % (len(STATE['invites']) + 1), 'count': 0, 'seen': 0})
    return ok([{'invite_code': inv['code']}])

@api('invite_active')
def invite_active(v, p):
    code, dev = str(p.get('invite_code', '')).upper(), device(p)
    owner = next((k for k, i in STATE['invites'].items() if i['code'] == code), None)
    if owner is None or owner == dev:
        return ok({'invite_result': 0, 'channel_flag': 0}, msg='invalid invite code')
    STATE['invites'][owner]['count'] += 1
    return ok({'invite_result': 1, 'channel_flag': 0}, msg='invite accepted')

@api('check_invited_coins')
def invited_coins(v, p):
    code = str(p.get('invite_code', '')).upper()
    inv = next((i for i in STATE['invites'].values() if i['code'] == code), {'count': 0, 'seen': 0})
    new, inv['seen'] = inv['count'] - inv['seen'], inv['count']
    return ok({'history_active_count': inv['count'], 'coins_nows_active_count': new})

@api('notices_list')
def notices(v, p):
    since = num(p.get('last_timestamp'))
    items = [dict(n, push_time=str(n['push_time']), image_url=v.img('n%s' % n['id']), flag=1, unread=1,
                  link=v.base + 'web/notice/%s' % n['id']) for n in S['notices'] if n['push_time'] > since]
    return ok(sorted(items, key=lambda n: -int(n['push_time'])))

@api('privacy_statement')
def privacy(v, p):
    return ok({'url': v.base + 'web/privacy', 'content': 'We keep only what the app needs to work.'})

@api('note_device')
def note_device(v, p):
    STATE['tokens'][device(p)] = dict(p)
    return ok({})

# --- music home, genres, moods, charts
def catalog(kind=None, tag=None):
    return [pl for pl in D['playlists'] if (kind is None or pl['kind'] == kind)
            and (tag is None or str(pl.get('tag')) == str(tag))]

def home_sections(v):
    secs = [('Top Charts', 'toptrack_songs', '3', catalog('chart'), '1', '501', 'chart'),
            ('Genres', 'genres', '1', catalog('genre'), '2', '', 'genre'),
            ('Moods', 'moods', '1', catalog('mood'), '2', '', 'mood'),
            ('By Country', 'country', '1', catalog('country'), '2', '', 'country')]
    return [{'name': n, 'secname': k, 'display_type': dt, 'data_type': '2', 'info_type_2': '1', 'open_mode': om,
             'open_mode_value': ov, 'seeall': '1', 'seeall_value': 'See all', 'moreflag': '0', 'order': i,
             'module_key': mk, 'playlist_key': 'playlists', 'api_value': 'module_playlists',
             'data': [v.playlist(pl, j) for j, pl in enumerate(pls)]}
            for i, (n, k, dt, pls, om, ov, mk) in enumerate(secs)] + [
        {'name': 'Trending Songs', 'secname': 'trending_songs', 'display_type': '1', 'data_type': '1',
         'info_type_2': '1', 'seeall': '0', 'moreflag': '0', 'order': len(secs), 'module_key': 'song',
         'data': [v.song(s, j) for j, s in enumerate(playlist_songs(find_playlist(588897)))]}]

@api('maininfo_newpage_configurable')
def home_configurable(v, p):
    items, page, pages = page_of(home_sections(v), p, 10)
    return ok(items, region=S['region'], ip_2_country=S['ip_2_country'], guideimg=v.img('guide'), page=page,
              total=pages)

@api('maininfo_newpage')
def home_newpage(v, p):
    return ok({'banner': [{'id': str(pl['id']), 'img': v.img('b%s' % pl['id']), 'new_img': v.img('b%s' % pl['id']),
                           'playlist_id': str(pl['id'])} for pl in catalog('chart')],
               'recommend_playlist': [v.playlist(pl) for pl in catalog('genre')],
               'newrelease_plid': 502, 'toptrack_plid': 501, 'trending_plid': 588897}, region=S['region'])

@api('maininfo_newpage_genres')
def home_genres(v, p):
    return ok({'newrelease_plid': 502, 'toptrack_plid': 501, 'trending_plid': 588897,
               'genres': [v.genre(g) for g in D['genres']], 'moods': [v.genre(m, 'm') for m in D['moods']]})

@api('recommand_show_detail')
def recommend(v, p):
    items, page, pages = page_of([pl for pl in D['playlists'] if pl['kind'] != 'chart'], p, 10)
    return ok({'page': page, 'total': pages, 'recommend_playlist': [v.playlist(pl) for pl in items]})

@api('genres_show_detail')
def genres_detail(v, p):
    items, page, pages = page_of(catalog('genre'), p, 10)
    return ok({'page': page, 'total': pages, 'genres_playlist': [v.playlist(pl) for pl in items]})

@api('moods_show_detail')
def moods_detail(v, p):
    items, page, pages = page_of(catalog('mood'), p, 10)
    return ok({'page': page, 'total': pages, 'moods_playlist': [v.playlist(pl) for pl in items]})

@api('mainpage_genres_tab', 'show_new_category')
def genre_tab(v, p):
    return ok([dict(v.genre(g), playlists=[v.playlist(pl) for pl in catalog('genre', g['id'])]) for g in D['genres']]
              + [dict(v.genre(m, 'm'), playlists=[v.playlist(pl) for pl in catalog('mood', m['id'])])
                 for m in D['moods']])

@api('module_playlists')
def module_playlists(v, p):
    key = p.get('modulekey') or None
    items, page, pages = page_of(catalog(key if key in ('chart', 'genre', 'mood', 'country') else None), p, 10)
    return ok({'playlists': [v.playlist(pl) for pl in items], 'page': page, 'total': pages})

@api('mainpage_info_tab', 'mainpage_info_3_tab')
def info_tab(v, p):
    items, page, pages = page_of(D['playlists'], p, 10)
    return ok([v.playlist(pl) for pl in items], page=page, total=pages)

def trending(v):
    return [{'key_word': s['name'], 'title': s['name'], 'yid': s['yid'], 'cover': v.img('s%s' % s['id'])}
            for s in sorted(D['songs'], key=lambda s: -s['views'])]

@api('discovery_tab')
def discovery(v, p):
    tags = [{'tag_id': str(g['id']), 'tag_name': g['name'], 'playlists': [
        {'playlist_id': str(pl['id']), 'playlist_name': pl['name'], 'play_cnts': v.playlist(pl)['play_cnts'],
         'playlist_cover': v.img('p%s' % pl['id']), 'playlist_fav': '0'}
        # the discovery rows show three playlists: the tag's own, then charts
        for pl in (catalog(None, g['id']) + catalog('chart'))[:3]]}
        for g in D['genres'] + D['moods']]
    return ok(tags, trending_search=trending(v), playlist=[v.short(pl) for pl in catalog('chart')])

@api('maininfo_charts')
def charts(v, p):
    top = find_playlist(501)
    return ok({'hot_songs': [dict(v.playlist(top), songs=[v.song(s, i) for i, s in enumerate(playlist_songs(top))])],
               'global_charts': [v.playlist(pl) for pl in catalog('chart') + catalog('country')]})

@api('maininfo_new')
def news(v, p):
    return ok([v.song(s, i) for i, s in enumerate(playlist_songs(find_playlist(502)))])

@api('show_tag_playlists')
def tag_playlists(v, p):
    items, page, pages = page_of(catalog(None, p.get('tag_id')), p, 12)
    return ok([v.playlist(pl) for pl in items], page=page, total=pages)

@api('single_page_recommend')
def single_recommend(v, p):
    s = song_by(p.get('yid', ''))
    pls = [pl for pl in D['playlists'] if s and song_key(s) in pl['songs']] or catalog('chart')
    return ok([v.short(pl) for pl in pls])

def playlist_detail(v, pl, u=None):
    songs = playlist_songs(pl)
    fav = 1 if u and pl['id'] in STATE['collections'].get(u['uid'], []) else 0
    return {'playlist_id': pl['id'], 'playlist_cover': v.img('p%s' % pl['id']), 'playlist_name': pl['name'],
            'fav_flag': fav, 'playlist_creator': str(pl.get('uid', 'Movcy')), 'playlist_tag': str(pl.get('tag', '')),
            'playlist_desc': pl.get('desc', ''), 'new_song': [], 'songs_cnts': len(songs),
            'songs_info': [v.song(s, i) for i, s in enumerate(songs)]}

@api('showplaylist', 'personal_recommond_detail')
def showplaylist(v, p):
    pl = find_playlist(p.get('id', ''))
    if not pl:
        raise Reply(404, 'no such playlist')
    return ok(playlist_detail(v, pl, user_of(p)))

@api('yt_playlist')
def yt_playlist(v, p):
    text = '%s %s' % (p.get('pl_url', ''), p.get('pl_content', ''))
    pl = next((find_playlist(i) for i in re.findall(r'\d+', text) if find_playlist(i)), None)
    songs = playlist_songs(pl) if pl else [s for s in D['songs'] if s['yid'] in text]
    if not songs:
        raise Reply(404, 'no songs in this playlist')
    return ok({'title': pl['name'] if pl else '', 'song_list': [v.song(s, i) for i, s in enumerate(songs)]})

# --- videos
@api('passion_video_list', 'mainpage_video')
def video_list(v, p):
    items, page, pages = page_of(D['videos'], p, 10)
    return ok([v.video_item(x) for x in items], page=page, total=pages)

@api('passion_video_more')
def video_more(v, p):
    items, page, pages = page_of([x for x in D['videos'] if str(x['category']) == str(p.get('category'))], p, 10)
    return ok([v.video_item(x) for x in items], page=page, total=pages)

@api('video_recommand')
def video_recommend(v, p):
    cat = num(p.get('category_id'))
    return ok([v.video_item(x) for x in D['videos'] if x['yid'] != p.get('youtube_id')
               and (not cat or x['category'] == cat)])

@api('passion_video_feebback')
def video_feedback(v, p):
    STATE['reports'].append({'video_id': p.get('video_id'), 'fdbk_type': p.get('fdbk_type'),
                             'report_type': p.get('report_type'), 'time': int(time.time())})
    return ok({})

def fav_videos(p):
    return STATE['fav_videos'].setdefault(str(p.get('user_id', '')), [])

@api('video_fav_list')
def video_fav_list(v, p):
    return ok([v.video_item(VIDEOS[i]) for i in fav_videos(p) if i in VIDEOS])

@api('video_fav_operation')
def video_fav_op(v, p):
    favs, vid = fav_videos(p), num(p.get('vid'))
    if vid not in VIDEOS:
        raise Reply(404, 'no such video')
    if num(p.get('flag')) == 1 and vid not in favs:
        favs.append(vid)
    elif num(p.get('flag')) != 1 and vid in favs:
        favs.remove(vid)
    return ok({'vid': vid, 'fav': 1 if vid in favs else 0})

@api('video_login_sync')
def video_login_sync(v, p):
    favs = fav_videos(p)
    for x in parse_json(p.get('fav_video_info'), []):
        vid = num(x.get('id') or x.get('video_id') if isinstance(x, dict) else x)
        if vid in VIDEOS and vid not in favs:
            favs.append(vid)
    return ok([v.video_item(VIDEOS[i]) for i in favs])

# --- movies and TV shows
def list_items(lst):
    table = {'movie': MOVIES, 'tv': SERIES, 'star': CAST}[lst['kind']]
    return [table[i] for i in lst['items'] if i in table]

SHOWN = 3

def feed_section(v, lst, i):
    items = list_items(lst)
    sec = {'name': lst['name'], 'secname': 'list_%s' % lst['id'], 'playlist_key': str(lst['id']),
           'info_type_2': '2' if lst['kind'] == 'tv' else '1', 'display_type': '1', 'order': i,
           'data_type': {'movie': '1', 'tv': '1', 'star': '5'}[lst['kind']], 'module_key': lst['kind'],
           'moreflag': '1' if len(items) > SHOWN else '0', 'open_mode': '1', 'open_mode_value': str(lst['id']),
           'seeall': '1' if len(items) > SHOWN else '0', 'seeall_value': 'See all'}
    shown = items[:SHOWN]
    if lst['kind'] == 'star':
        sec['data'] = [v.star(c) for c in shown]
    elif lst['kind'] == 'tv':
        sec['data'] = [{'id': str(lst['id']), 'name': lst['name'], 'total': len(items),
                        'tvshow_info': [v.show(t) for t in shown], 'tt20': [v.show(t) for t in shown]}]
    else:
        sec['data'] = [{'id': str(lst['id']), 'name': lst['name'], 'total': len(items),
                        'movies_20': [v.show(m) for m in shown], 'm20': [v.show(m) for m in shown]}]
    return sec

def home_feed(v, p, kinds):
    banner = {'name': 'Featured', 'secname': 'banner', 'display_type': '2', 'data_type': '1', 'info_type_2': '1',
              'moreflag': '0', 'seeall': '0', 'order': 0,
              'data': [dict(v.show(m), name=m['title'], img=v.img('b%s' % m['id']), new_conf_name=m['title'],
                            new_conf_type=6, new_conf_value=str(m['id']), new_conf_rate=m['rate'],
                            new_conf_duration=str(m.get('length', 90)), new_conf_pub=str(m['year']))
                       for m in D['movies'][:3]]}
    secs = [banner] + [feed_section(v, l, i + 1) for i, l in enumerate(x for x in D['lists'] if x['kind'] in kinds)]
    items, page, pages = page_of(secs, p, 10)
    shortcut = [{'name': n, 'order': str(i), 'type': t, 'val': val} for i, (n, t, val) in
                enumerate([('Movies', '1', 'movie'), ('TV Shows', '2', 'tv'), ('Trailers', '3', 'trailer')])]
    return ok(items, region=S['region'], shortcut=shortcut if page == 1 else [], page=page, total=pages)

@api('m_feature_new')
def m_feature(v, p):
    return home_feed(v, p, ('movie', 'star', 'tv'))

@api('t_feature')
def t_feature(v, p):
    return home_feed(v, p, ('tv', 'movie', 'star'))

@api('mfeature_sp')
def mfeature_sp(v, p):
    secs = [feed_section(v, l, i) for i, l in enumerate(D['lists'])]
    items, page, pages = page_of(secs, p, 10)
    return ok(items, region=S['region'], page=page, total=pages)

def all_shows():
    return D['movies'] + D['series']

@api('mmainpage_recommend', 'ttmainpage_recommend', 'myf_ttmainpage')
def mainpage_recommend(v, p):
    tv = 'tv' in (p.get('sp_src') or '') or p.get('_path', '').startswith(('tt', 'myf'))
    items, page, pages = page_of(D['series'] if tv else D['movies'], p, 20)
    return ok({'total': len(D['series'] if tv else D['movies']), 'page': page, 'data_type': 2 if tv else 1,
               'tt_info': [v.show(x) for x in items]})

FILTERS = {'orderby': [('1', 'Popular'), ('2', 'Newest'), ('3', 'Top rated')], 'type': [('1', 'Movies'), ('2', 'TV Shows')],
           'genre': [('100', 'All')] + [(g, g) for g in sorted({x['genre'] for x in D['movies'] + D['series']})],
           'pub': [('100', 'All')] + [(str(y), str(y)) for y in sorted({x['year'] for x in D['movies'] + D['series']},
                                                                    reverse=True)]}

@api('mmainpage_filter')
def mmainpage_filter(v, p):
    tv = str(p.get('type')) == '2'
    items = [x for x in (D['series'] if tv else D['movies'])
             if (not p.get('genre') or p.get('genre') in ('0', '100', x['genre']))
             and (not p.get('pubdate') or p.get('pubdate') in ('0', '100', str(x['year'])))]
    key = {'2': lambda x: -x['year'], '3': lambda x: -float(x['rate'])}.get(str(p.get('orderby')), lambda x: 0)
    items, page, pages = page_of(sorted(items, key=key), p, 20)
    filt = {k: [{'id': i, 'key': i, 'value': i, 'name': n, 'title': n} for i, n in opts] for k, opts in FILTERS.items()}
    return ok({'filter': filt, 'filter_tt': filt, 'data_type': '2' if tv else '1',
               'minfo': [v.show(x) for x in items], 'page': page, 'total': pages})

LIST_APIS = {'show_mlist': ('mlist_id', 'movies_info'), 'show_mlist_sp': ('mlist_id', 'movies_info'),
             'show_mlist_more': ('mlist_id', 'movies_info'), 'show_ttlist': ('ttlist_id', 'tvshow_info'),
             'show_ttlist_more': ('tvlist_id', 'tvshow_info'), 'show_star_list': ('slist_id', 'stars_info'),
             'show_star_list_more': ('slist_id', 'stars_info')}

@api(*LIST_APIS)
def list_page(v, p):
    """A movie, TV or star list; the *_more paths skip the filter_no items that a home section shows."""
    key, field = LIST_APIS[p['_path']]
    lst = LISTS.get(num(p.get(key)))
    if not lst:
        raise Reply(404, 'no such list')
    offset = num(p.get('filter_no')) if p['_path'].endswith('_more') else 0
    shown, page, pages = page_of(list_items(lst)[offset:], p, 9)
    view = v.star if lst['kind'] == 'star' else v.show
    return ok({field: [view(x) for x in shown], 'total': len(list_items(lst)), 'name': lst['name'], 'page': page})

@api('trailer')
def trailer(v, p):
    items = []
    for i in page_of(D['trailers'], p, 30)[0]:
        x = MOVIES.get(i) or SERIES.get(i)
        items.append(dict(v.show(x), title='%s - Trailer' % x['title'], youtube_id='tr%09d' % i, yid='tr%09d' % i,
                          url=v.video('tr%s' % i), duration='1:30', m_id=str(i), video_link='%sweb/watch/%s' % (v.base, i),
                          genres=x['genre'], release=str(x['year']), description=x['desc']))
    # vreg: the pattern that finds the video in a trailer's page (MoviePlayActivity)
    return ok({'vreg': '<video src="([^"]+)"', 'infolist': items, 'infolist_t': items})

@api('mdetail')
def mdetail(v, p):
    m = MOVIES.get(num(p.get('m_id')))
    if not m:
        raise Reply(404, 'no such movie')
    # data_2: the cast row, then each movie list that holds the movie, less the movie itself
    cast = {'name': 'Cast', 'secname': 'cast_info', 'module_key': 'cast_info', 'data_type': '5',
            'data': [v.star(CAST[c]) for c in m['cast']]}
    return ok(v.detail(m), data_2=[cast] + [
        {'name': l['name'], 'secname': 'relatedmovie_info', 'module_key': 'movie', 'playlist_key': str(l['id']),
         'info_type': '1', 'data_type': '1', 'display_type': '2', 'seeall': '0',
         'data': [v.show(MOVIES[i]) for i in l['items'] if i != m['id']]}
        for l in D['lists'] if l['kind'] == 'movie' and m['id'] in l['items']])

def series_of(key):
    """The series and season that a series id or a season id names."""
    k = num(key)
    if k in SERIES:
        return SERIES[k], SERIES[k]['seasons'][0]
    if k in SEASONS:
        return SEASONS[k]
    raise Reply(404, 'no such show')

def season_detail(v, t, s):
    d = v.detail(t)
    d.update(id=str(s['id']), title='%s - %s' % (t['title'], s['title']), eps_cnts=str(len(s['episodes'])),
             serie_info=[v.episode(s['id'] * 10 + i) for i in range(1, len(s['episodes']) + 1)])
    return d

@api('tt_detail')
def tt_detail(v, p):
    return ok(season_detail(v, *series_of(p.get('season_id'))))

@api('tt_detail_v1', 'myf_ttdetail')
def tt_detail_v1(v, p):
    t, s = series_of(p.get('tt_id') or p.get('tvid'))
    d = season_detail(v, t, s)
    d.update(id=str(t['id']), title=t['title'], data_type=3)
    return ok(d)

@api('ssn_detail', 'mflx_eps2')
def season_episodes(v, p):
    t, s = series_of(p.get('ssn_id') or p.get('season_id'))
    return ok([v.episode(s['id'] * 10 + i) for i in range(1, len(s['episodes']) + 1)])

@api('tt_own_link')
def tt_own_link(v, p):
    eid = num(p.get('tt_id'))
    if eid not in EPISODES:
        raise Reply(404, 'no such episode')
    return ok(v.links('e%s' % eid))

def link_for(v, *texts):
    """Play links for the first movie or episode id found in the texts."""
    text = ' '.join(str(t or '') for t in texts)
    for i in ids_in(text, set(MOVIES) | set(EPISODES)):
        return v.links(('m%s' if i in MOVIES else 'e%s') % i), i
    return dict(v.links('x'), v_360p='', v_720p='', v_1080p=''), None

@api('msrc_link')
def msrc_link(v, p):
    links, i = link_for(v, p.get('info'))
    links.update(source='movcy', source_link=links['v_720p'])
    return ok(links)

@api('tbsource')
def tbsource(v, p):
    links, i = link_for(v, p.get('source'))
    if i is None:
        raise Reply(404, 'no source')
    return ok({'manifest': links['v_720p']})

@api('mflx_rsrc_link')
def mflx_rsrc_link(v, p):
    links, i = link_for(v, p.get('v_id'), p.get('v_link'))
    if i is None:
        raise Reply(404, 'no link')
    return ok({'v_link': links['v_720p']})

@api('mflx_ss3')
def mflx_ss3(v, p):
    links, i = link_for(v, p.get('content'), p.get('source'))
    if i is None:
        raise Reply(404, 'no watch page')
    return ok({'watch_link': '%sweb/watch/%s' % (v.base, i)})

@api('mlink_share', 'tt_link_share', 'link_share', 'commit_user_feedback_new', 'commit_user_feedback',
     'yt_page_content', 'yd_substitution', 'yd_continue', 'save_regid_playlistid')
def report(v, p):
    entry = {k: val for k, val in p.items() if not k.startswith('_')}
    if p['_path'] == 'save_regid_playlistid':
        STATE['regids'].setdefault(str(p.get('reg_id', '')), []).append(entry)
    else:
        STATE['reports'].append(dict(entry, path=p['_path'], time=int(time.time())))
    return ok({})

@api('video_subtitle')
def video_subtitle(v, p):
    vid = num(p.get('v_id'))
    if vid not in MOVIES and vid not in EPISODES:
        raise Reply(404, 'fail')
    subs = [{'lang': lang, 'l_display': name, 'l_short': lang, 'sub': '%smedia/sub/%s_%s.zip' % (
        v.base, vid, lang), 'm123_forward': 0, 'm123_delay': 0, 'mflx_forward': 0, 'mflx_delay': 0}
        for lang, name in (('en', 'English'), ('es', 'Spanish'))]
    return ok({'subtitle': subs})

def cast_shows(cid, table):
    return [x for x in table.values() if cid in x['cast']]

@api('show_cast_mlist')
def show_cast_mlist(v, p):
    cid = num(p.get('castid'))
    c = CAST.get(cid) or next((CAST[x] for x in MOVIES.get(cid, SERIES.get(cid, {})).get('cast', [])), None)
    if not c:
        raise Reply(404, 'no such cast')
    ms, ts = cast_shows(c['id'], MOVIES), cast_shows(c['id'], SERIES)

    def module(kind, items):
        return [{'name': '%s %s' % (c['name'], kind), 'secname': 'cast_%s_%s' % (kind, c['id']),
                 'playlist_key': str(c['id']), 'info_type_2': '1', 'data_type': '1', 'display_type': '1',
                 'module_key': kind, 'seeall': '0', 'seeall_value': '', 'title': c['name'],
                 'data': [v.show(x) for x in items]}] if items else []
    return ok({'cast_movie_20': module('movies', ms), 'cast_movie': [v.show(x) for x in ms],
               'cast_tvshow_20': module('tv', ts), 'cast_tvshow': [v.show(x) for x in ts], 'star': v.star(c)})

@api('show_actor_mtvinfo')
def show_actor(v, p):
    c = CAST.get(num(p.get('castid')))
    if not c:
        raise Reply(404, 'no such cast')
    return ok(dict(v.star(c), cast_movie=[v.show(x) for x in cast_shows(c['id'], MOVIES)],
                   cast_tvshow=[v.show(x) for x in cast_shows(c['id'], SERIES)]))

@api('is_my_tt_update')
def tt_update(v, p):
    return ok([{'ttid': str(i), 'new_flag': '1' if SERIES[i]['year'] >= 2022 else '', 'ss_eps': v.show(SERIES[i])['ss_eps']}
               for i in ids_in(p.get('favttids'), SERIES)])

# --- search
def song_hits(p):
    k = p.get('keyword', '')
    return [s for s in D['songs'] + list(STATE['songs'].values()) if match(k, s['name'], s.get('artist'), s.get('album'))]

def best_match(v, p):
    k = p.get('keyword', '')
    artist = next((s['artist'] for s in D['songs'] if match(k, s['artist'])), None)
    pl = next((pl for pl in D['playlists'] if match(k, pl['name'])), None)
    if artist:
        pl = max(D['playlists'], key=lambda x: sum(SONGS[i]['artist'] == artist for i in x['songs']))
    if not pl:
        return None
    return {'playlist_id': pl['id'], 'playlist_cover': v.img('p%s' % pl['id']), 'playlist_name': pl['name'],
            'artist_name': artist or pl['name'], 'name': pl['name'], 'cover': v.img('p%s' % pl['id'])}

@api('search_song', 'search_song_best')
def search_song(v, p):
    items, page, pages = page_of(song_hits(p), p, 20)
    return ok({'song': [v.song(s, i) for i, s in enumerate(items)], 'best_match': best_match(v, p) if page == 1 else None,
               'page': page, 'total': pages})

@api('best_match')
def best(v, p):
    return ok({'best_match': best_match(v, p)})

@api('search_playlist')
def search_playlist(v, p):
    k = p.get('keyword', '')
    hits = [pl for pl in D['playlists'] if match(k, pl['name'], pl.get('desc'))
            or any(match(k, s['name'], s['artist']) for s in playlist_songs(pl))]
    items, page, pages = page_of(hits, p, 20)
    return ok({'play_list': [v.short(pl) for pl in items], 'page': page, 'total': pages})

def show_hits(p):
    k = p.get('keyword', '')
    return [x for x in all_shows() if match(k, x['title'], x['genre'], x['desc'],
                                            *[CAST[c]['name'] for c in x['cast']])]

@api('search_mtt_123')
def search_mtt(v, p):
    items, page, pages = page_of(show_hits(p), p, 20)
    return ok({'mtt_list': [v.show(x) for x in items], 'page': page, 'total': pages})

@api('search_union')
def search_union(v, p):
    k = p.get('keyword', '')
    mtt, page, pages = page_of(show_hits(p), p, 30)
    songs, _, _ = page_of(song_hits(p), p, 30)
    pls, _, _ = page_of([pl for pl in D['playlists'] if match(k, pl['name'], pl.get('desc'))], p, 30)
    return ok({'mtt_list': [v.show(x) for x in mtt], 'sng_list': [v.song(s, i) for i, s in enumerate(songs)],
               'play_list': [v.short(pl) for pl in pls], 'page': page})

@api('msearch_page')
def msearch_page(v, p):
    return ok({'trending': [{'key_word': x['title'], 'title': x['title'], 'id': str(x['id'])} for x in all_shows()]})

@api('hot_word')
def hot_word(v, p):
    return ok([{'word': w, 'key_word': w} for w in S['hot_words']])

# --- user playlists, favourites, collections
def fav_playlist(u):
    return STATE['playlists'][u['fav_plid']]

def playlist_record(v, pl):
    return dict(v.playlist(pl), songs_cnts=len(pl['songs']), uid=pl.get('uid', ''))

@api('user_create_playlist')
def create_playlist(v, p):
    u = need_user(p)
    name = (p.get('pl_name') or '').strip()
    if not name:
        raise Reply(400, 'empty name')
    if any(pl['uid'] == u['uid'] and pl['name'] == name for pl in STATE['playlists'].values()):
        raise Reply(409, 'playlist exists')
    plid = new_playlist(u['uid'], name)
    return ok({'playlist_id': str(plid), 'pl_id': str(plid), 'name': name})

@api('user_update_playlist')
def update_playlist(v, p):
    pl = owned(need_user(p), p.get('pl_id'))
    pl['name'] = p.get('pl_name') or pl['name']
    return ok({'playlist_id': str(pl['id']), 'name': pl['name']})

@api('user_add_collections')
def add_collection(v, p):
    u = need_user(p)
    pl = find_playlist(p.get('pl_id'))
    if not pl:
        raise Reply(404, 'no such playlist')
    cols = STATE['collections'].setdefault(u['uid'], [])
    if pl['id'] not in cols:
        cols.append(pl['id'])
    return ok({'playlist_id': str(pl['id'])})

@api('user_del_collections')
def del_collection(v, p):
    u = need_user(p)
    plid = num(p.get('pl_id'))
    cols = STATE['collections'].setdefault(u['uid'], [])
    if plid in cols:
        cols.remove(plid)
    elif str(plid) in STATE['playlists'] and STATE['playlists'][str(plid)]['uid'] == u['uid'] \
            and str(plid) != u['fav_plid']:
        del STATE['playlists'][str(plid)]
    else:
        raise Reply(404, 'not in collections')
    return ok({'playlist_id': str(plid)})

def add_songs(pl, keys, p):
    added = 0
    for k in keys:
        s = song_by(k, p)
        if s and song_key(s) not in pl['songs']:
            pl['songs'].append(song_key(s))
            added += 1
    return added

@api('user_add_song_to_collections')
def add_song(v, p):
    u = need_user(p)
    pl = owned(u, p.get('pl_id') or u['fav_plid'])
    keys = split_ids(p.get('yid')) or split_ids(p.get('song_id'))
    if not add_songs(pl, keys, p) and not keys:
        raise Reply(400, 'no song')
    return ok({'playlist_id': str(pl['id']), 'songs_cnts': len(pl['songs'])})

@api('user_del_playlist_song')
def del_song(v, p):
    pl = owned(need_user(p), p.get('pl_id'))
    for k in split_ids(p.get('song_id')) + split_ids(p.get('yid')):
        s = song_by(k)
        if s and song_key(s) in pl['songs']:
            pl['songs'].remove(song_key(s))
    return ok({'playlist_id': str(pl['id']), 'songs_cnts': len(pl['songs'])})

@api('user_song_fav_operation')
def song_fav(v, p):
    u = need_user(p)
    pl = owned(u, p.get('pl_id') or u['fav_plid'])
    keys = [k for k in split_ids(p.get('song_id')) if k != '0'] or split_ids(p.get('yid'))
    if num(p.get('fav_flag')) == 1:
        add_songs(pl, keys, p)
    else:
        for s in filter(None, (song_by(k) for k in keys)):
            if song_key(s) in pl['songs']:
                pl['songs'].remove(song_key(s))
    return ok({'playlist_id': str(pl['id']), 'fav_flag': num(p.get('fav_flag'))})

@api('is_song_fav_status')
def song_fav_status(v, p):
    u = need_user(p)
    s = song_by(p.get('song_id') if p.get('song_id') not in (None, '', '0') else p.get('yid', ''))
    return ok([{'fav_flag': 1 if s and song_key(s) in fav_playlist(u)['songs'] else 0,
                'playlist_id': u['fav_plid']}])

@api('user_info_playlist')
def user_info_playlist(v, p):
    u = need_user(p)
    own = [pl for pl in STATE['playlists'].values() if pl['uid'] == u['uid']]
    own.sort(key=lambda pl: (pl['kind'] != 'favorites', pl['id']))
    return ok({'playlists': [dict(playlist_record(v, pl), order=i, type=1 if pl['kind'] == 'favorites' else 2)
                             for i, pl in enumerate(own)]})

@api('user_account_playlist')
def user_account_playlist(v, p):
    u = need_user(p)
    cols = [find_playlist(i) for i in STATE['collections'].get(u['uid'], [])]
    own = [pl for pl in STATE['playlists'].values() if pl['uid'] == u['uid'] and pl['kind'] == 'own']
    return ok({'fav_playlist_info': [playlist_record(v, pl) for pl in cols if pl],
               'own_create_playlist_info': [playlist_record(v, pl) for pl in own]})

@api('favypl_channel')
def favypl_channel(v, p):
    favs = STATE['favy'].setdefault(str(p.get('user_id', '')), [])
    if any(f['ylink'] == p.get('ylink') for f in favs):
        return {'status': 201, 'msg': 'already saved'}
    favs.append({k: p.get(k, '') for k in ('ylink', 'cover', 'title', 'flag')})
    return ok({'count': len(favs)})

@api('rename_folder_name')
def rename_folder(v, p):
    for d in STATE['downloads'].get(str(p.get('uid', '')), []):
        if d.get('ytbid') == p.get('yid') and (not p.get('video_type') or d.get('video_type') == p.get('video_type')):
            d['title'] = p.get('newtitle', d.get('title'))
            return ok(d)
    raise Reply(404, 'no such download')

# --- accounts and sync
def account(u):
    return dict(user_info(u), fav_plid=u['fav_plid'], appname='Movcy', iconlink='')

@api('login_signup')
def login_signup(v, p):
    email, pwd = (p.get('email') or '').strip().lower(), p.get('passwd') or ''
    third = num(p.get('thridparty_g')) == 1
    u = next((x for x in STATE['users'].values() if x['email'] == email), None)
    if not email:
        raise Reply(400, 'email needed')
    if num(p.get('type')) == 1 and not third:
        if u:
            raise Reply(501, 'email exists already', data={'appname': 'Movcy', 'iconlink': v.img('app')})
        u = new_user(email, pwd)
    elif not u:
        if not third:
            raise Reply(502, 'email has not been registered')
        u = new_user(email, pwd, p.get('tp_name', ''), p.get('tp_face', ''))
    elif not third and u['passwd'] != pwd:
        raise Reply(503, 'email or password incorrect')
    return ok(account(u))

@api('thirdPartLogin')
def third_login(v, p):
    tpid = str(p.get('tpid', ''))
    if not tpid:
        raise Reply(400, 'tpid needed')
    u = next((x for x in STATE['users'].values() if x.get('tpid') == tpid), None)
    if not u:
        u = new_user('%s@visitor' % tpid, '')
        u['tpid'] = tpid
    return ok(dict(account(u), tpid=tpid))

@api('pull_user_info')
def pull_user(v, p):
    return ok(user_info(need_user(p)))

@api('push_user_info')
def push_user(v, p):
    u = need_user(p)
    for key, field in (('name', 'user_name'), ('gender', 'user_gender'), ('birth', 'user_birth')):
        if p.get(key):
            u[field] = p[key]
    if '_file' in p and num(p.get('faceflag')) == 1:
        FACES[u['uid']] = p['_file']
        u['user_face'] = '%smedia/face/%s.png' % (v.base, u['uid'])
    return ok(user_info(u))

@api('forget_passwd')
def forget_passwd(v, p):
    email = (p.get('email') or '').strip().lower()
    if not any(u['email'] == email for u in STATE['users'].values()):
        raise Reply(502, 'email has not been registered')
    return ok({'email': email})

@api('sync_playlist_data_2_cloud')
def sync_playlists(v, p):
    u = need_user(p)
    STATE['sync'][u['uid']] = {k: val for k, val in p.items() if not k.startswith('_') and k != 'uid'}
    for item in parse_json(p.get('fav_song_pl_info'), []):
        if isinstance(item, dict):
            add_songs(fav_playlist(u), [item.get('youtube_id') or item.get('yid')], item)
    for group in parse_json(p.get('own_create_pl_info'), []):
        if isinstance(group, dict) and group.get('name'):
            pl = next((x for x in STATE['playlists'].values() if x['uid'] == u['uid'] and x['name'] == group['name']),
                      None) or STATE['playlists'][str(new_playlist(u['uid'], group['name']))]
            for x in [x for x in group.get('songs') or [] if isinstance(x, dict)]:
                add_songs(pl, [x.get('youtube_id')], x)
    return ok({'uid': u['uid']})

def dl_list(p):
    return STATE['downloads'].setdefault(str(p.get('uid', '')), [])

@api('sync_mydl_info', 'sync_mydl_oper_add')
def sync_mydl(v, p):
    need_user(p)
    items, lst = [x for x in parse_json(p.get('dl_list'), []) if isinstance(x, dict)], dl_list(p)
    if p['_path'] == 'sync_mydl_info':
        lst.clear()
    for x in items:
        key = (x.get('ytbid'), x.get('video_type'))
        lst[:] = [d for d in lst if (d.get('ytbid'), d.get('video_type')) != key]
        lst.append(dict(x, id=x.get('id') or len(lst) + 1))
    return ok({'dl_list': lst, 'count': len(lst)})

@api('pull_mydl_info')
def pull_mydl(v, p):
    need_user(p)
    return ok({'dl_list': dl_list(p)})

@api('sync_mydl_oper_del')
def del_mydl(v, p):
    need_user(p)
    gone = {(x.get('ytbid') or x.get('yid'), x.get('video_type')) for x in parse_json(p.get('del_info'), [])
            if isinstance(x, dict)}
    lst = dl_list(p)
    lst[:] = [d for d in lst if (d.get('ytbid'), d.get('video_type')) not in gone
              and (d.get('ytbid'), None) not in gone]
    return ok({'count': len(lst)})

@api('sync_recently_played')
def sync_recent(v, p):
    need_user(p)
    items = [x for x in parse_json(p.get('recently_played_info'), []) if isinstance(x, dict)]
    STATE['recent'][str(p['uid'])] = [{'youtube_id': x.get('yid') or x.get('youtube_id'),
                                       'song_name': x.get('song_name', ''), 'artist_name': x.get('artist_name', '')}
                                      for x in items]
    return ok({'count': len(items)})

@api('pull_recently_played')
def pull_recent(v, p):
    need_user(p)
    return ok(recently_played_info=STATE['recent'].get(str(p['uid']), []))

@api('own_s3_bkup')
def s3_backup(v, p):
    return ok([v.song(s) for s in filter(None, (song_by(k) for k in split_ids(p.get('yids'))))])

# --- radio
def country_of(p):
    return (p.get('sel_country') or p.get('country') or S['ip_2_country']).upper()

def radios_where(cat=None, country=None, genre=None):
    return [r for r in D['radios'] if (cat is None or r['cat'] == cat) and (country is None or r['country'] == country)
            and (genre is None or r['genre'] == genre)]

@api('radio_icon_mainpage')
def radio_home(v, p):
    c = country_of(p)
    name = next((x['name'] for x in D['countries'] if x['code'] == c), c)
    data = {'%s_data' % cat: {'id': i, 'title': cat.title(), 'type': 0,
                              'info': [v.radio(r) for r in radios_where(cat, c) or radios_where(cat)]}
            for i, cat in RADIO_CATS.items()}
    data.update(countryname=name, country_code=c, by_location_flag=1,
                genres_data=[v.genre(g, 'rg') for g in D['radio_genres']],
                topic_data=[v.genre({'id': i, 'name': cat.title()}, 'rt') for i, cat in RADIO_CATS.items()])
    return ok(data)

@api('radio_playlist')
def radio_playlist(v, p):
    rid, c = str(p.get('radio_id', '')), country_of(p)
    if rid.startswith('district_no'):
        radios = radios_where(country=c)
    elif num(rid) in RADIO_CATS or rid in RADIO_CATS.values():
        cat = RADIO_CATS.get(num(rid), rid)
        radios = radios_where(cat, c) or radios_where(cat)
    elif rid.isdigit():
        radios = radios_where(genre=int(rid))
    else:
        radios = D['radios']
    items, page, pages = page_of(radios, p, 20)
    return ok({'radiolist': [v.radio(r) for r in items], 'total': len(radios), 'page': page})

@api('radio_genres_topic')
def radio_genres(v, p):
    if num(p.get('type')) == 1:
        return ok([v.genre({'id': i, 'name': cat.title()}, 'rt') for i, cat in RADIO_CATS.items()])
    return ok([v.genre(g, 'rg') for g in D['radio_genres']])

@api('radio_country')
def radio_country(v, p):
    return ok([{'country_code': x['code'], 'country_name': x['name'], 'icon': v.img('f%s' % x['code']),
                'radio_count': len(radios_where(country=x['code']))} for x in D['countries']])

@api('search_radio')
def search_radio(v, p):
    k = p.get('keyword', '')
    hits = [r for r in D['radios'] if match(k, r['name'], r['desc'], genre_name(r['genre']), r['cat'])]
    hits.sort(key=lambda r: r['country'] != country_of(p))
    items, page, pages = page_of(hits, p, 20)
    return ok({'radiolist': [v.radio(r) for r in items], 'total': len(hits), 'page': page})

def fav_radios(p):
    return STATE['fav_radios'].setdefault(str(p.get('uid', '')), [])

@api('user_fav_radio_oper', 'user_unfav_radio_oper', 'is_fav_radio')
def fav_radio(v, p):
    need_user(p)
    favs, rid = fav_radios(p), num(p.get('radioid'))
    if rid not in RADIOS:
        raise Reply(404, 'no such station')
    if p['_path'] == 'user_fav_radio_oper' and rid not in favs:
        favs.append(rid)
    elif p['_path'] == 'user_unfav_radio_oper' and rid in favs:
        favs.remove(rid)
    return ok({'radioid': str(rid), 'is_fav': 1 if rid in favs else 0})

@api('sync_fav_radio')
def sync_fav_radio(v, p):
    need_user(p)
    favs = fav_radios(p)
    favs[:] = [i for i in ids_in(p.get('radio_list'), RADIOS)]
    return ok({'count': len(favs)})

@api('show_fav_radio_list')
def show_fav_radios(v, p):
    need_user(p)
    return ok([v.radio(RADIOS[i]) for i in fav_radios(p)])

# --- podcasts, lyrics
@api('podcast_icon_mainpage')
def podcast_home(v, p):
    return ok([dict(v.genre(g, 'pg'), genres_data=[v.podcast(pc) for pc in D['podcasts'] if pc['genre'] == g['id']])
               for g in D['podcast_genres']])

@api('podcast_genres_topic')
def podcast_genres(v, p):
    return ok([v.genre(g, 'pg') for g in D['podcast_genres']])

@api('podcast_playlist')
def podcast_playlist(v, p):
    gid = num(p.get('podcast_gid'))
    return ok({'podcastlist': [v.podcast(pc) for pc in D['podcasts'] if not gid or pc['genre'] == gid]})

def lyric_of(s):
    lines = ['[00:%02d.00]%s' % (i * 5, t) for i, t in enumerate(
        [s['name'], 'by ' + s.get('artist', ''), 'from ' + (s.get('album') or 'a single'), s['name']])]
    return '\n'.join(lines)

@api('lyric_info')
def lyric_info(v, p):
    s = song_by(p.get('yid', '')) or next((x for x in D['songs'] if x['name'].lower() == str(
        p.get('song_name', '')).lower()), None)
    return ok({'lyric': lyric_of(s) if s else '', 'yid': p.get('yid', ''), 'song_name': p.get('song_name', '')})

# ----------------------------------------------------------------------------------- GET pages and media
def wav_bytes(key, seconds=6, rate=8000):
    """A short tone whose pitch follows the key, so each item sounds different."""
    freq = 220 + zlib.crc32(key.encode()) % 440
    frames = bytearray()
    for i in range(seconds * rate):
        amp = 0.3 * min(1.0, i / 800, (seconds * rate - i) / 800)
        frames += struct.pack('<h', int(32767 * amp * math.sin(2 * math.pi * freq * i / rate)))
    out = io.BytesIO()
    with wave.open(out, 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(bytes(frames))
    return out.getvalue()

def png_bytes(key, size=64):
    c = zlib.crc32(key.encode())
    rgb = bytes((((c >> 16) & 0x7f) + 64, ((c >> 8) & 0x7f) + 64, (c & 0x7f) + 64))
    raw = b''.join(b'\x00' + rgb * size for _ in range(size))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

def srt_zip(vid, lang):
    title = (MOVIES.get(vid) or {}).get('title') or (EPISODES.get(vid, (None, None, 0, ''))[3])
    lines = ['Hello.', 'Welcome to %s.' % title, 'The end.'] if lang == 'en' else ['Hola.', 'Bienvenido.', 'Fin.']
    srt = ''.join('%d\n00:00:%02d,000 --> 00:00:%02d,500\n%s\n\n' % (i + 1, i * 2, i * 2 + 1, t)
                  for i, t in enumerate(lines))
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w') as z:
        z.writestr('%s.%s.srt' % ('tv.%s' % EPISODES[vid][0]['id'] if vid in EPISODES else 'movie.%s' % vid, lang), srt)
    return out.getvalue()

MEDIA_CACHE = {}

def media(path):
    """(bytes, content type) for a /media/ path, or None."""
    m = re.match(r'^/media/(a|v|img|sub|face)/([\w.-]+?)\.(wav|mp4|png|zip)$', path)
    if not m:
        return None
    kind, key, ext = m.groups()
    if kind == 'face':
        return (FACES[key], 'image/png') if key in FACES else None
    if (kind, key) not in MEDIA_CACHE:
        if kind in ('a', 'v'):
            body = (wav_bytes(key, 8 if kind == 'v' else 6), 'audio/wav')
        elif kind == 'img':
            body = (png_bytes(key), 'image/png')
        else:
            vid, _, lang = key.partition('_')
            body = (srt_zip(num(vid), lang or 'en'), 'application/zip')
        with LOCK:
            if len(MEDIA_CACHE) > 200:
                MEDIA_CACHE.clear()
            MEDIA_CACHE[(kind, key)] = body
    return MEDIA_CACHE[(kind, key)]

def web_page(v, path, q):
    """Plain pages for the web addresses the app opens (home pages, lyrics, watch and share pages)."""
    m = re.match(r'^/web/podcast/(\d+)\.xml$', path)
    if m and int(m.group(1)) in PODCASTS:
        pc = PODCASTS[int(m.group(1))]
        items = ''.join('<item><title>%s</title><guid>%s-%d</guid><enclosure url="%s" type="audio/wav" length="0"/>'
                        '<itunes:duration>0:06</itunes:duration></item>' % (t, pc['id'], i, v.audio('pc%se%d' % (
                            pc['id'], i))) for i, t in enumerate(pc['episodes'], 1))
        return ('<?xml version="1.0" encoding="UTF-8"?><rss version="2.0" xmlns:itunes="http://www.itunes.com/dtds/'
                'podcast-1.0.dtd"><channel><title>%s</title><itunes:author>%s</itunes:author><description>%s'
                '</description><itunes:image href="%s"/>%s</channel></rss>' % (
                    pc['title'], pc['author'], pc['desc'], v.img('pc%s' % pc['id']), items), 'application/rss+xml')
    if path.endswith('.js'):
        return ('window.movcy = {server: "%s", page: "%s"};' % (v.base, path), 'application/javascript')
    m = re.match(r'^/web/(tb|watch)/(\d+)', path)
    if m:
        links, i = link_for(v, m.group(2))
        seasons = ''.join('<a data-season="%s">%s</a>' % (s['id'], s['title'])
                          for s in SERIES.get(int(m.group(2)), {}).get('seasons', []))
        # the page's players, each link in Base64 under its label ("Picasaweb 720p", "Picasaweb 720p #2")
        players = ','.join('{"l":"Picasaweb %s","u":"%s"}' % (k[2:].replace('_', ' #'), base64.b64encode(
            links[k].encode()).decode()) for k in sorted(links) if k.startswith('v_') and links[k])
        return ('<html><body data-id="%s"><video src="%s"></video>%s<script>var players = [%s];</script></body></html>'
                % (i, links['v_720p'], seasons, players), 'text/html')
    m = re.match(r'^/web/lyrics/(\d+)', path)
    body = lyric_of(SONGS[int(m.group(1))]).replace('\n', '<br>') if m and int(m.group(1)) in SONGS else {
        '/web/privacy': 'We keep only what the app needs to work.',
        '/web/terms': 'Use the app for your own listening and watching.'}.get(path, '')
    title = ' '.join(x for x in path.split('/')[2:] if x) or 'home'
    return ('<html><head><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>' % (
        title, title, body or 'Movcy: %s' % ', '.join('%s=%s' % kv for kv in q.items())), 'text/html')

def genius(v, q):
    hits = [{'result': {'id': s['id'], 'title': s['name'], 'full_title': '%s by %s' % (s['name'], s['artist']),
                        'url': '%sweb/lyrics/%s' % (v.base, s['id'])}} for s in D['songs']
            if match(q.get('q', ''), s['name'], s['artist'])]
    return {'meta': {'status': 200}, 'response': {'hits': hits}}

def stream_info(v, q):
    """What the NewPipe stand-in reads of one video: the song or video whose YouTube id the url names."""
    url = q.get('url', '')
    m = re.search(r'[?&]v=([\w-]+)', url) or re.search(r'([\w-]+)/*$', url)
    yid = m.group(1) if m else ''
    s = YIDS.get(yid)
    x = s or next((x for x in D['videos'] if x['yid'] == yid), None)
    if not x:
        return None
    key = ('s%s' if s else 'v%s') % x['id']
    return {'id': yid, 'name': x['name'], 'thumbnail_url': v.img(key), 'uploader_name': x.get('artist', 'Movcy'),
            'duration': x.get('length', 0), 'description': x['name'],
            'video_streams': [{'url': v.video('%s_%s' % (key, r)), 'format': 0, 'resolution': '%sp' % r}
                              for r in (360, 720)],
            'video_only_streams': [{'url': v.video(key + '_1080'), 'format': 0, 'resolution': '1080p'}],
            'audio_streams': [{'url': v.audio(key), 'format': 5, 'bitrate': 128}]}

def video_page(v, q):
    """A watch page of the kind the video-site download reads: the video's links as "videoUrl" entries."""
    x = VIDEOS.get(num(q.get('viewkey'))) or D['videos'][0]
    urls = ','.join('{"videoUrl":"%s"}' % v.video('v%s_%s' % (x['id'], r)) for r in (360, 720, 1080))
    return '<html><head><title>%s</title></head><body><script>var media = [%s];</script></body></html>' % (
        x['name'], urls)

def suggest(q):
    k = q.get('command', '')
    words = [s['name'] for s in D['songs']] + [s['artist'] for s in D['songs']] + [x['title'] for x in all_shows()]
    keys = list(dict.fromkeys(w for w in words if match(k, w)))[:num(q.get('nresults'), 10)]
    return {'gossip': {'qry': k, 'gprid': 'movcy', 'results': [{'key': w, 'mrk': i} for i, w in enumerate(keys)]}}

# ----------------------------------------------------------------------------------- HTTP
class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    server_version = 'MovcyStub/1.0'

    def log_message(self, fmt, *args):
        if self.server.verbose:
            super().log_message(fmt, *args)

    def views(self):
        host = self.headers.get('Host') or '%s:%s' % self.server.server_address[:2]
        return Views('http://%s/' % host)

    def params(self, query):
        p = {}
        for k, val in parse_qsl(query, keep_blank_values=True):
            p.setdefault(k, val)
        if self.command == 'POST':
            body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
            ctype = self.headers.get('Content-Type', '')
            if ctype.startswith('multipart/'):
                msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                    b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
                for part in msg.iter_parts():
                    name = part.get_param('name', header='content-disposition')
                    if part.get_filename():
                        p['_file'] = part.get_payload(decode=True)
                    elif name:
                        p.setdefault(name, part.get_payload(decode=True).decode('utf-8', 'replace'))
            else:
                for k, val in parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True):
                    if not p.get(k):
                        p[k] = val
        return p

    def send(self, code, body, ctype='application/json; charset=utf-8', extra=None):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False)
        if isinstance(body, str):
            body = body.encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        for k, val in (extra or {}).items():
            self.send_header(k, val)
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def send_media(self, data, ctype):
        rng = re.match(r'bytes=(\d*)-(\d*)$', self.headers.get('Range', '').strip())
        if not rng or not (rng.group(1) or rng.group(2)):
            return self.send(200, data, ctype, {'Accept-Ranges': 'bytes'})
        size = len(data)
        if rng.group(1):
            start, end = int(rng.group(1)), min(int(rng.group(2) or size - 1), size - 1)
        else:
            start, end = max(0, size - int(rng.group(2))), size - 1
        if start >= size or start > end:
            return self.send(416, b'', ctype, {'Content-Range': 'bytes */%d' % size})
        self.send(206, data[start:end + 1], ctype, {'Accept-Ranges': 'bytes',
                                                   'Content-Range': 'bytes %d-%d/%d' % (start, end, size)})

    def handle_any(self):
        url = urlsplit(self.path)
        path = unquote(url.path)
        p = self.params(url.query)
        name = path.strip().strip('/').strip()
        v = self.views()
        if name in API:
            p['_path'] = name
            try:
                with LOCK:
                    body = API[name](v, p)
                save_state()
            except Reply as r:
                body = r.body
            return self.send(200, body)
        if self.command == 'POST':
            return self.send(404, {'status': 404, 'msg': 'unknown path /%s/' % name})
        q = {k: val for k, val in p.items() if not k.startswith('_')}
        if path.startswith('/media/'):
            got = media(path)
            return self.send_media(*got) if got else self.send(404, b'no such file', 'text/plain')
        if name == 'datapoint':
            with LOCK:
                STATE['points'][q.get('pointname', '')] = STATE['points'].get(q.get('pointname', ''), 0) + 1
            return self.send(200, 'ok', 'text/plain')
        if name == 'search':
            return self.send(200, genius(v, q))
        if name == 'sg':
            return self.send(200, suggest(q))
        if name == 'stream_info':
            info = stream_info(v, q)
            return self.send(200, info) if info else self.send(404, {'status': 404, 'msg': 'unknown video'})
        if name == 'view_video.php':
            return self.send(200, video_page(v, q), 'text/html')
        if name.endswith('-lyrics'):
            words = name[:-len('-lyrics')].lower().split('-')
            s = next((s for s in D['songs'] if all(match(w, s['name'], s['artist']) for w in words)), D['songs'][0])
            return self.send(200, *web_page(v, '/web/lyrics/%s' % s['id'], q))
        if path.startswith('/web/') or name == '':
            return self.send(200, *web_page(v, path, q))
        self.send(404, {'status': 404, 'msg': 'unknown path'})

    do_GET = do_POST = do_HEAD = handle_any

def main():
    global STATE_FILE
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--port', type=int, default=8089)
    ap.add_argument('--host', default='127.0.0.1')
    ap.add_argument('--state', help='JSON file that keeps the per-user state across runs')
    ap.add_argument('--verbose', action='store_true', help='log each request')
    a = ap.parse_args()
    if a.state:
        STATE_FILE = os.path.abspath(a.state)
        if os.path.exists(STATE_FILE):
            STATE.update(json.load(open(STATE_FILE, encoding='utf-8')))
    server = ThreadingHTTPServer((a.host, a.port), Handler)
    server.daemon_threads = True
    server.verbose = a.verbose

    def stop(*_):
        threading.Thread(target=server.shutdown, daemon=True).start()
    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)
    print('movcy content server on http://%s:%d/' % (a.host, a.port), flush=True)
    server.serve_forever()
    server.server_close()
    save_state()

if __name__ == '__main__':
    main()
